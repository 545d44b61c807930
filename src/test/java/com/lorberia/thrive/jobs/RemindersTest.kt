package com.lorberia.thrive.jobs

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.models.ritual.ReminderState
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Job 17, reminders: a stored daily reminder is scheduled with AlarmManager 20 minutes before its time; when the
 * alarm fires, AlarmReceiver posts the message of the user's day (counted from the start date) and records the
 * delivery on the user's "userReminders" document, then schedules the next one.
 */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val prefs get() = SharedPrefManager.getInstance()
    private lateinit var uid: String

    @Before
    fun signIn() {
        uid = JobRun.guest()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        prefs.saveReminderStates(emptyList())
    }

    private fun startedDaysAgo(days: Int) {
        val start = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong()))
        prefs.preferences.edit()
            .putString("START_DATE", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(start)).commit()
    }

    /** Today at the reminder's hour and minute, less 20 minutes: the day's slot. */
    private fun todaysSlot(scheduledAt: Long): Long {
        val at = Calendar.getInstance().apply { timeInMillis = scheduledAt }
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, at.get(Calendar.MINUTE))
            add(Calendar.MINUTE, -20)
        }.timeInMillis
    }


    @Test
    fun reminderAlarmPostsTheDayMessageAndRecordsIt() {
        startedDaysAgo(1) // day 1: category B, first reminder of the day: its first message
        JobRun.await(FirebaseFirestore.getInstance().collection("userReminders").document("reminder-$uid")
            .set(mapOf("uid" to uid, "notificationCode" to 7)))
        val scheduledAt = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(3)
        val state = ReminderState(notificationCode = 7, scheduledAt = scheduledAt)

        AtomNotificationManager.scheduleDailyReminder(app, state)
        // the reminder's alarm: its request code is the notification code
        fun reminderAlarm() = alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == 7 }
        val alarm = reminderAlarm()
        // the day's slot, or a day after it once it has passed
        val slot = todaysSlot(scheduledAt)
        val day = TimeUnit.DAYS.toMillis(1)
        assertTrue(abs(alarm.triggerAtMs - (if (slot < System.currentTimeMillis()) slot + day else slot)) < 5_000)

        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()

        val notification: Notification = requireNotNull(
            shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .getNotification("DAILY_REMINDER", 7)
        ) { "no reminder notification" }
        assertEquals("I miss you 🤗", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        val shownAt = prefs.getReminderStates().single { it.notificationCode == 7 }.lastShownAt
        val doc = FirebaseFirestore.getInstance().collection("userReminders").document("reminder-$uid")
        JobRun.idleUntil { JobRun.await(doc.get()).get("lastReminded") != null }
        assertEquals(shownAt, (JobRun.await(doc.get()).get("lastReminded") as Map<*, *>)["tenMinutesBefore"])
        // shown today, so the next one is a day after today's slot
        assertTrue(abs(reminderAlarm().triggerAtMs - (todaysSlot(scheduledAt) + day)) < 5_000)
    }
}
