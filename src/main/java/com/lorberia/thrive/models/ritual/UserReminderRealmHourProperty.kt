/*
 * Wraps UserReminderRealm.hour as a mutable property reference, with get and set casting the
 * untyped receiver to a reminder.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmHourProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "hour",
    "getHour()I",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).hour

    /**
     * Any Number is narrowed with toInt, so 9L stores 9 and 25L stores 25, because no range check
     * is done here.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).hour = (value as Number).toInt()
    }
}
