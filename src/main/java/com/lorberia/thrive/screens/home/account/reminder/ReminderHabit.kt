package com.lorberia.thrive.screens.home.account.reminder

enum class ReminderHabit {
    MEDITATION,
    ;

    /**
     * Both when blocks are exhaustive, so each new constant needs a case in each.
     */
    private val reminderName
        get() = when (this) {
            MEDITATION -> "Meditation Reminders"
        }

    fun getReminderName(): String {
        return reminderName
    }

    private val habitName
        get() = when (this) {
            MEDITATION -> "Meditate"
        }

    fun getHabitName(): String {
        return habitName
    }

    /** The habit name stored on a reminder (UserReminder.habitName). */
    val value: String
        get() = name
}
