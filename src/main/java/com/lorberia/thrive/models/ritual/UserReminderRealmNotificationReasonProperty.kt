/*
 * Wraps UserReminderRealm.notificationReason as a mutable property reference that reads or writes
 * the field on whichever reminder is passed as the receiver.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmNotificationReasonProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "notificationReason",
    "getNotificationReason()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).notificationReason

    /**
     * A null or non-String value fails the cast and throws, so notificationReason keeps its old
     * value.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).notificationReason = value as String
    }
}
