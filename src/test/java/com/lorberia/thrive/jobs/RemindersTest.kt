package com.lorberia.thrive.jobs

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * Job 17, reminders: the reminder a new user sets in the ritual setup is scheduled with AlarmManager and still set
 * once home has opened; when its alarm fires, AlarmReceiver posts the message of the user's first day and records
 * the delivery on the user's "userReminders" document.
 */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theReminderSetInTheRitualSetupRingsAfterHomeOpens() {
        val app = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(true) // the device lets the app set exact alarms
        JobRun.newGuestAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        JobRun.awaitTrue(3_000) { false } // home's start-up sync of the reminders runs
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = requireNotNull(alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.action == "SET_DAILY_ALARM" }) {
            "no reminder alarm set"
        }
        val code = shadowOf(alarm.operation).savedIntent.getIntExtra("com.lorberia.thrive.service.notificationCode", -1)

        alarms.fireAlarm(alarm)
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        JobRun.awaitTrue { posted.getNotification("DAILY_REMINDER", code) != null }
        val notification: Notification = requireNotNull(posted.getNotification("DAILY_REMINDER", code)) { "no reminder notification" }
        assertEquals("Hi 👋 it’s Atom", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue("the delivery is recorded", JobRun.awaitTrue {
            (JobRun.find("userReminders", "uid", uid)?.get("lastReminded") as? Map<*, *>)?.get("tenMinutesBefore") != null
        })
    }
}
