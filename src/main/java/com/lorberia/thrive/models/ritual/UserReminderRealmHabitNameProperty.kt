/*
 * Wraps UserReminderRealm.habitName as a mutable property reference that reads or writes the field
 * on whichever reminder is passed as the receiver.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmHabitNameProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "habitName",
    "getHabitName()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).habitName

    /**
     * A null or non-String value fails the cast and throws before anything is written.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).habitName = value as String
    }
}
