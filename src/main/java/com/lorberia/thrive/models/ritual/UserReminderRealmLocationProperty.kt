/*
 * Wraps UserReminderRealm.location as a mutable property reference that reads or writes the field
 * on whichever reminder is passed as the receiver.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmLocationProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "location",
    "getLocation()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).location

    /**
     * A null or non-String value fails the cast and throws, so location keeps its old value.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).location = value as String
    }
}
