/*
 * Wraps UserReminderRealm.minuteOffsetUTC as a mutable property reference, with get and set
 * casting the untyped receiver to a reminder.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmMinuteOffsetUtcProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "minuteOffsetUTC",
    "getMinuteOffsetUTC()J",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).minuteOffsetUTC

    /**
     * Any Number is accepted and converted with toLong, so Int -300 stores -300L and Double 90.5
     * stores 90L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).minuteOffsetUTC = (value as Number).toLong()
    }
}
