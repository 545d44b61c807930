/*
 * Reads and writes UserReminderRealm.notificationCode, the same field and signature as
 * UserReminderRealmNotificationCodeProperty, so a write through either reference is seen by both.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmPrimaryKeyProperty :
    MutablePropertyReference1Impl(UserReminderRealm::class.java, "notificationCode", "getNotificationCode()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).notificationCode

    /**
     * Any Number is narrowed with toInt, so 7L stores 7.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).notificationCode = (value as Number).toInt()
    }
}
