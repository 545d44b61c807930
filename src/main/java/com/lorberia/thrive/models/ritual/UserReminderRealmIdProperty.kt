/*
 * Wraps UserReminderRealm.id as a mutable property reference that reads or writes the field on
 * whichever reminder is passed as the receiver.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmIdProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).id

    /**
     * A null or non-String value fails the cast and throws, leaving id unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).id = value as String
    }
}
