/*
 * Wraps UserReminderRealm.min as a mutable property reference, with get and set casting the
 * untyped receiver to a reminder.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmMinProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "min",
    "getMin()I",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).min

    /**
     * Any Number is narrowed with toInt and no range check is done, so 30L stores 30 and 75L
     * stores 75.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).min = (value as Number).toInt()
    }
}
