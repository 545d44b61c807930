package com.lorberia.thrive.jobs

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lorberia.thrive.screens.home.alarm.AlarmStartMeditationActivity
import com.lorberia.thrive.service.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

/**
 * Job 18, the meditation-spot alarm: when the daily alarm fires, AlarmReceiver opens the alarm screen over the lock
 * screen; its snooze sets the alarm again five minutes later and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MeditationSpotAlarmTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theRingingAlarmIsSnoozedForFiveMinutes() {
        val app = RuntimeEnvironment.getApplication()
        JobRun.guest()
        // the phone is locked, as when the alarm rings in the morning
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // the daily alarm FragmentAlarm sets fires: its PendingIntent (request code 0, AlarmReceiver with no action)
        val home = JobRun.homeScreen()
        PendingIntent.getBroadcast(app, 0, Intent(app, AlarmReceiver::class.java), PendingIntent.FLAG_MUTABLE).send()
        val ringing = JobRun.follow(home, AlarmStartMeditationActivity::class.java)
        assertTrue("the alarm screen opens", ringing is AlarmStartMeditationActivity)

        JobRun.tap(ringing.window.decorView, "Snooze 5 minutes")
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val snooze = requireNotNull(alarms.peekNextScheduledAlarm()) { "no alarm set again" }
        assertTrue(abs(snooze.triggerAtMs - (System.currentTimeMillis() + 5 * 60_000L)) < 10_000)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(snooze.operation).savedIntent.component?.className)
        assertTrue(ringing.isFinishing)
    }
}
