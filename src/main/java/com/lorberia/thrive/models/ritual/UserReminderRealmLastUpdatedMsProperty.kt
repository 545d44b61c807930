/*
 * Wraps UserReminderRealm.lastUpdatedMs as a mutable property reference, with get and set casting
 * the untyped receiver to a reminder.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmLastUpdatedMsProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "lastUpdatedMs",
    "getLastUpdatedMs()J",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).lastUpdatedMs

    /**
     * Any Number is converted with toLong, so an Int value widens exactly and a Double such as 1.9
     * truncates to 1L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).lastUpdatedMs = (value as Number).toLong()
    }
}
