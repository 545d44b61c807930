/*
 * Supplies a fixed log message for the rank-refresh path of the day-completion update.
 */
package com.lorberia.thrive.screens.home.calendar

internal object DayCompletionLogger {
    @Suppress("NOTHING_TO_INLINE")
    inline fun message(): String {
        return "updateSectionRanks"
    }
}
