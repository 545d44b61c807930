/*
 * Wraps UserReminderRealm.notificationCode as a mutable property reference, with get and set
 * casting the untyped receiver to a reminder.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmNotificationCodeProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "notificationCode",
    "getNotificationCode()I",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).notificationCode

    /**
     * toInt keeps only the low 32 bits of a Long, so 2147483648L stores -2147483648 while 42L
     * stores 42.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).notificationCode = (value as Number).toInt()
    }
}
