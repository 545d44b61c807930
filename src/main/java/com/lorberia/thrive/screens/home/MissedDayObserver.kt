/*
 * On each survey map update, schedules a skipped-days alarm if the latest survey day not after
 * today is more than one day old.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.Utils

class MissedDayObserver(private val viewModel: HomeViewModel) {

    suspend fun observe() {
        viewModel.surveysState.collect { surveys ->
            val completedDays = surveys?.keys
                ?.sorted()
                ?.filter { it <= Utils.getDaysSinceStart() } ?: listOf()
            if (completedDays.isNotEmpty()) {
                val lastCompletedDay = completedDays.last()
                // With today at 10, a last day of 8 gives a gap of 2 and schedules the alarm,
                // while 9 does not. A null or empty map schedules nothing.
                if (Utils.getDaysSinceStart() - lastCompletedDay > 1) {
                    AtomNotificationManager.scheduleTwoDaysSkippedAlarm(Utils.getDaysSinceStart())
                }
            }
        }
    }
}
