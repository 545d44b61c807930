/*
 * Wraps UserReminderRealm.notificationOff as a mutable property reference that reads or writes the
 * flag on whichever reminder is passed as the receiver.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmNotificationOffProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "notificationOff",
    "getNotificationOff()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).notificationOff

    /**
     * Only a non-null Boolean passes the cast, and anything else throws without changing the flag.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).notificationOff = value as Boolean
    }
}
