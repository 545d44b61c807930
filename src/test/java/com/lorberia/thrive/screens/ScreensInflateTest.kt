package com.lorberia.thrive.screens

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.brivania.sherlock.crashes.activity.CrashActivity
import com.brivania.sherlock.crashes.activity.CrashListActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Each activity of screens/ (less home) and Sherlock's crash screens that runs without the Hilt
 * component starts and sets its content view. The Hilt screens join once the component injects them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreensInflateTest {

    private fun intentFor(type: Class<out Activity>) = Intent(RuntimeEnvironment.getApplication(), type)

    private fun <T : Activity> contentViewOf(type: Class<T>, intent: Intent = intentFor(type)): View? =
        Robolectric.buildActivity(type, intent).setup().get()
            .findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    @Test
    fun crashListShowsItsList() {
        assertNotNull(contentViewOf(CrashListActivity::class.java))
    }

    @Test
    fun crashDetailsOpenForAnUnknownId() {
        assertNotNull(contentViewOf(CrashActivity::class.java, intentFor(CrashActivity::class.java).putExtra(CrashActivity.CRASH_ID, 7)))
    }
}
