/*
 * Wraps UserReminderRealm.uid as a mutable property reference that reads or writes the field on
 * whichever reminder is passed as the receiver.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmUidProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "uid",
    "getUid()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).uid

    /**
     * A null or non-String value fails the cast and throws, so uid is left unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).uid = value as String
    }
}
