/*
 * Each time the reminder list changes, picks the earliest reminder by time of day and sets one
 * exact alarm that sends a path-specific notification action to the alarm receiver. The alarm time
 * is today at that hour and minute, minus twenty minutes, plus five days. A missing hour or minute
 * counts as zero.
 */
package com.lorberia.thrive.screens.home

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.service.AlarmReceiver

import java.util.Calendar
import java.util.concurrent.TimeUnit

class ReminderObserver(private val viewModel: HomeViewModel) {

    suspend fun observe() {
        // Reminders rank by minutes since midnight: 7:30 is 450 and beats 9:05 at 545. A null or
        // empty list schedules nothing.
        viewModel.reminderState.collect { reminders ->
            reminders
                ?.minByOrNull { (it.hour ?: 0) * 60 + (it.min ?: 0) }
                ?.let { reminder ->
                    val hour = reminder.hour ?: 0
                    val minute = reminder.min ?: 0
                    val context = ThriveApplication.getAppContext()
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val calendar = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                    }
                    // Twenty minutes before the earliest reminder, five days ahead
                    val notificationTimeInMillis = calendar.timeInMillis - TimeUnit.MINUTES.toMillis(20)
                    // For a reminder at 08:00, the notification time is 07:40 today, so the alarm
                    // fires at 07:40 five days from today.
                    val rescheduledTime = notificationTimeInMillis + TimeUnit.DAYS.toMillis(5)
                    val isMarshmallowOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    val isTiramisuOrBelow = Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU
                    if (isMarshmallowOrAbove) {
                        val intent = Intent(context, AlarmReceiver::class.java).apply {
                            action = "ACTION_PATH_SPECIFIC_NOTIFICATION"
                        }
                        // The fixed request code 13 and the same action make each new schedule
                        // replace the earlier alarm instead of adding another.
                        val pi = PendingIntent.getBroadcast(
                            context,
                            13,
                            intent,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
                        )
                        // Above Tiramisu, the alarm is set only if exact alarms are allowed. Any
                        // exception from setting it is logged and not rethrown.
                        if (isTiramisuOrBelow || alarmManager.canScheduleExactAlarms()) {
                            runCatching {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, rescheduledTime, pi)
                            }.exceptionOrNull()?.let { CrashLogger.logException(it) }
                        }
                    }
                }
        }
    }
}
