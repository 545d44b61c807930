/*
 * Wraps UserReminderRealm.lastToggleOffset as a mutable property reference, with get and set
 * casting the untyped receiver to a reminder.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmLastToggleOffsetProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "lastToggleOffset",
    "getLastToggleOffset()J",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).lastToggleOffset

    /**
     * Any Number is accepted and converted with toLong, so Int 60 stores 60L and Double 60.7
     * stores 60L, dropping the fraction.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).lastToggleOffset = (value as Number).toLong()
    }
}
