package com.lorberia.thrive.jobs

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import com.lorberia.thrive.R
import com.lorberia.thrive.data.entity.alarm.AlarmEntity
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.alarm.AlarmStartMeditationActivity
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * Job 18, the meditation-spot alarm: the account's alarm screen shows the user's alarm (AlarmRepoImpl keeps it in
 * the app's preferences, not in "userAlarms"); moving its time stores the new time and sets a daily alarm at the next such minute; when it rings,
 * AlarmReceiver opens the alarm screen over the lock screen.
 */
@RunWith(RobolectricTestRunner::class)
class MeditationSpotAlarmTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aNewAlarmTimeIsStoredScheduledAndRings() {
        val app = RuntimeEnvironment.getApplication()
        val uid = JobRun.guest()
        val prefs = SharedPrefManager.getInstance()
        prefs.saveAlarm(AlarmEntity(uid = uid, alarmActive = true, timeHours = 7, timeMinutes = 15, id = "alarm-$uid"))

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // the account tab's alarm row
        home.navigateToFragment(R.id.contentFragment, false, "FragmentAlarm", false)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = requireNotNull(home.supportFragmentManager.findFragmentByTag("FragmentAlarm")).requireView()
        val picker = screen.findViewById<TimePicker>(R.id.timePicker)
        JobRun.idleUntil { screen.findViewById<SwitchCompat>(R.id.alarmSwitch).isChecked && picker.hour == 7 }
        assertEquals(7, picker.hour)
        assertEquals(15, picker.minute)

        // each change is saved at once (as a user turns the hour, then the minute)
        picker.hour = 6
        JobRun.idleUntil { prefs.getAlarm()?.timeHours == 6 }
        picker.minute = 40
        JobRun.idleUntil { prefs.getAlarm()?.let { it.timeHours == 6 && it.timeMinutes == 40 } == true }
        assertEquals(6, prefs.getAlarm()?.timeHours)
        assertEquals(40, prefs.getAlarm()?.timeMinutes)

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = requireNotNull(alarms.peekNextScheduledAlarm())
        val next = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 6); set(Calendar.MINUTE, 40); set(Calendar.SECOND, 0)
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DATE, 1)
        }
        assertEquals(next.timeInMillis / 1000, alarm.triggerAtMs / 1000)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)

        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AlarmStartMeditationActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
