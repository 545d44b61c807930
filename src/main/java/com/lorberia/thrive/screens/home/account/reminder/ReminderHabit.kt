/*
 * Lists the habits that can have reminders and maps each constant to a reminder title and a habit
 * label through exhaustive when blocks.
 */
package com.lorberia.thrive.screens.home.account.reminder

enum class ReminderHabit {
    MEDITATION,
    ;

    fun getReminderName(): String {
        return when (this) {
            MEDITATION -> "Meditation Reminders"
        }
    }

    fun getHabitName(): String {
        return when (this) {
            MEDITATION -> "Meditate"
        }
    }

    /** The habit name stored on a reminder (UserReminder.habitName). */
    val value: String
        get() = name
}
