package com.lorberia.thrive.jobs

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.home.alarm.AlarmStartMeditationActivity
import com.lorberia.thrive.service.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

/**
 * The meditation-spot alarm: when the daily alarm fires, AlarmReceiver opens the alarm screen over the lock
 * screen; its snooze sets the alarm again five minutes later and closes the screen; "I'm at my meditation spot" opens the
 * front camera's preview to photograph the spot.
 */
@RunWith(RobolectricTestRunner::class)
class MeditationSpotAlarmTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    /** The daily alarm FragmentAlarm sets fires on the locked phone: its PendingIntent (request code 0, AlarmReceiver with no action). */
    private fun ringing(): Activity {
        val app = RuntimeEnvironment.getApplication()
        JobRun.guest()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val home = JobRun.homeScreen()
        PendingIntent.getBroadcast(app, 0, Intent(app, AlarmReceiver::class.java), PendingIntent.FLAG_MUTABLE).send()
        return JobRun.follow(home, AlarmStartMeditationActivity::class.java).also {
            assertTrue("the alarm screen opens", it is AlarmStartMeditationActivity)
        }
    }

    @Test
    fun theRingingAlarmIsSnoozedForFiveMinutes() {
        val app = RuntimeEnvironment.getApplication()
        val ringing = ringing()
        JobRun.tap(ringing.window.decorView, "Snooze 5 minutes")
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val snooze = requireNotNull(alarms.peekNextScheduledAlarm()) { "no alarm set again" }
        assertTrue(abs(snooze.triggerAtMs - (System.currentTimeMillis() + 5 * 60_000L)) < 10_000)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(snooze.operation).savedIntent.component?.className)
        assertTrue(ringing.isFinishing)
    }

    @Test
    fun atTheSpotTheCameraOpensToPhotographIt() {
        // the camera permission was granted when the spot's photo was taken
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val ringing = ringing()
        JobRun.tap(ringing.window.decorView, "I'm at my meditation spot")
        assertTrue("the preview", JobRun.awaitTrue(5_000) { ringing.findViewById<View>(R.id.previewView).isShown })
        JobRun.awaitTrue(5_000) { false } // CameraX sets up the front camera
        JobRun.tap(ringing.window.decorView, "Capture")
        assertTrue("Capture again", JobRun.awaitTrue(5_000) { "Capture" in JobRun.shownTexts(ringing.window.decorView) })
        assertFalse(ringing.isFinishing)
    }
}
