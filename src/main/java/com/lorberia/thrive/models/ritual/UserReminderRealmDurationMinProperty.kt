/*
 * Wraps UserReminderRealm.durationMin as a mutable property reference, with get and set casting
 * the untyped receiver to a reminder.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmDurationMinProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "durationMin",
    "getDurationMin()J",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).durationMin

    /**
     * Any Number is accepted and converted with toLong, so Int 15 stores 15L and Double 15.9
     * stores 15L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).durationMin = (value as Number).toLong()
    }
}
