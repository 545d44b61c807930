/*
 * Wraps UserReminderRealm.notificationDisabledTemp as a mutable property reference, with get and
 * set casting the untyped receiver to a reminder.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmNotificationDisabledTempProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "notificationDisabledTemp",
    "getNotificationDisabledTemp()Z",
    0
) {
    /**
     * The getter returns the Boolean boxed as Any, so a caller must cast it back to Boolean.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as UserReminderRealm).notificationDisabledTemp

    /**
     * Only a non-null Boolean passes the cast, and a null or any other type throws before the flag
     * changes.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).notificationDisabledTemp = value as Boolean
    }
}
