package com.lorberia.thrive.jobs

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.ritualsetup.RitualEditFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * Reminders: the reminder a new user sets in the ritual setup is scheduled with AlarmManager and still set
 * once home has opened; when its alarm fires, AlarmReceiver posts the message of the user's first day and records
 * the delivery on the user's "userReminders" document. Its time, changed in the reminder editor that the account tab's
 * daily reminders open, is stored and its alarm set again for the new time.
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
        fun reminderAlarm() = alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.action == "SET_DAILY_ALARM" }
        JobRun.awaitTrue { reminderAlarm() != null } // the sync sets it again once the reminders are read
        val alarm = requireNotNull(reminderAlarm()) {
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

    @Test
    fun theReminderIsSetWhereExactAlarmsAreNotAllowed() {
        val app = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(false) // Android 14's default: the app may set no exact alarms
        JobRun.newGuestAtHome()
        JobRun.awaitTrue(3_000) { false } // home's start-up sync of the reminders runs
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertTrue("the reminder alarm set", JobRun.awaitTrue {
            alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.action == "SET_DAILY_ALARM" }
        })
    }

    @Test
    fun aReminderMovedToTheEveningRingsThen() {
        val app = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // the server's reminder editor (the task Remote Config's meditation_reminder_setup names)
        JobRun.put("tasks/reminder-setup", mapOf("referenceId" to "meditation-reminder-setup", "content" to """{"flow":
            {"${'$'}start":
            {"type": "ritualReminderSettings", "data": {"anchors": ["Waking up"], "locations": ["Bedroom"],
            "action": {"label": "Save", "next": "${'$'}finish"}}}}}"""))
        val home = JobRun.guestWithNavAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        JobRun.tap(home.findViewById<View>(R.id.navigation).findViewById(R.id.menu_account))
        JobRun.tapAtTop(home.window.decorView, "Daily reminders")
        JobRun.tapCompose(home.window.decorView, "Meditate")
        JobRun.tapComposeBeside(home.window.decorView, "8:00 AM") // the reminder's edit button
        val editor = JobRun.follow(home, RitualEditFlowActivity::class.java).window.decorView
        fun dialog(): View {
            check(JobRun.awaitTrue(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true }) {
                "no dialog: ${ShadowDialog.getShownDialogs()} editor shows ${JobRun.shownTexts(editor)}" }
            return ShadowDialog.getLatestDialog().window!!.decorView
        }
        JobRun.tapCompose(editor, "I will meditate after")
        JobRun.tap(dialog(), "Waking up")
        JobRun.tapCompose(editor, "And specifically here")
        JobRun.tap(dialog(), "Bedroom")
        JobRun.swipeComposeTo(editor, "8:00 AM")
        JobRun.tapCompose(editor, "8:00 AM")
        JobRun.tap(dialog(), "AM") // the time picker's AM/PM button turns to PM
        JobRun.tap(dialog(), "Confirm")
        JobRun.tapCompose(editor, "Save")

        var stored: Map<String, Any>? = null
        assertTrue("the new time stored", JobRun.awaitTrue {
            stored = JobRun.find("userReminders", "uid", uid); (stored?.get("hour") as? Number)?.toInt() == 20
        })
        val code = (stored!!["notificationCode"] as Number).toInt()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.getIntExtra("com.lorberia.thrive.service.notificationCode", -1) == code }
        // the alarm rings twenty minutes before the reminder: 19:40
        assertEquals(listOf(19 to 40), alarms.map { a ->
            Calendar.getInstance().apply { timeInMillis = a.triggerAtMs }.let { it[Calendar.HOUR_OF_DAY] to it[Calendar.MINUTE] }
        })
    }
}
