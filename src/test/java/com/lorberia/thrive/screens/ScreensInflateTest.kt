package com.lorberia.thrive.screens

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.brivania.sherlock.crashes.activity.CrashActivity
import com.brivania.sherlock.crashes.activity.CrashListActivity
import com.lorberia.thrive.screens.home.account.LogViewerActivity
import com.lorberia.thrive.screens.home.alarm.EditMeditationLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The activities no job test starts that run without the Hilt component (Sherlock's crash screens, the log viewer,
 * the meditation-spot editor) start and set their content view. The Hilt screens are in HiltScreensInflateTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreensInflateTest {

    private fun intentFor(type: Class<out Activity>) = Intent(RuntimeEnvironment.getApplication(), type)

    /** The activity's content view, each control of which a touch at its centre reaches. */
    private fun <T : Activity> contentViewOf(type: Class<T>, intent: Intent = intentFor(type)): View? =
        Robolectric.buildActivity(type, intent).setup().get()
            .findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?.also { assertEquals(emptyList<String>(), HiltScreensInflateTest.untouchable(it)) }

    @Test
    fun crashListShowsItsList() {
        assertNotNull(contentViewOf(CrashListActivity::class.java))
    }

    @Test
    fun crashDetailsOpenForAnUnknownId() {
        assertNotNull(contentViewOf(CrashActivity::class.java, intentFor(CrashActivity::class.java).putExtra(CrashActivity.CRASH_ID, 7)))
    }

    @Test
    fun logViewerShowsTheLog() {
        assertNotNull(contentViewOf(LogViewerActivity::class.java))
    }

    @Test
    fun meditationSpotEditorOpensAsTheAlarmScreenOpensIt() {
        assertNotNull(contentViewOf(EditMeditationLocationActivity::class.java, intentFor(EditMeditationLocationActivity::class.java)
            .putExtra("com.lorberia.thrive.screens.home.alarm.imageUri.edit", false)))
    }
}
