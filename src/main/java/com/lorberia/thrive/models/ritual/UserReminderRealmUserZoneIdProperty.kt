/*
 * Wraps UserReminderRealm.userZoneId as a mutable property reference that reads or writes the
 * field on whichever reminder is passed as the receiver.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmUserZoneIdProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "userZoneId",
    "getUserZoneId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).userZoneId

    /**
     * The string is stored as given without being parsed or checked, and a null or non-String
     * value throws on the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).userZoneId = value as String
    }
}
