package com.lorberia.thrive.jobs

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.widget.TextView
import com.lorberia.thrive.R
import com.lorberia.thrive.SplashScreenActivity
import com.lorberia.thrive.common.ui.content.widget.AtomWidget
import com.lorberia.thrive.screens.content.ContentFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home-screen widget: placed on the home screen it shows the app's name and logo; a tap on either opens
 * today's meditation's audio page (ContentFlowActivity started from the widget) for a signed-in user, a guest too, and
 * the splash screen for anyone else.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    /** The widget placed on the launcher's screen (its update runs), its logo or name tapped; the activity it opens. */
    private fun tapWidget(opens: Class<out Activity>, tapped: Int = R.id.pageLogo): Activity {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val view = widgets.getViewFor(widgets.createWidget(AtomWidget::class.java, R.layout.atom_widget))
        val launcher = JobRun.homeScreen().apply { setContentView(view) }
        assertEquals("Thrive", view.findViewById<TextView>(R.id.appNameTv).text.toString())
        JobRun.tap(view.findViewById(tapped))
        return JobRun.follow(launcher, opens).also { check(it !== launcher) { "the widget opened nothing" } }
    }

    @Test
    fun signedInUserOpensTheMeditationFromTheWidget() {
        JobRun.storage()
        JobRun.newGuestAtHome() // a guest through the app, with no progress document yet
        val opened = tapWidget(ContentFlowActivity::class.java)
        assertEquals(ContentFlowActivity.StartPoint.WIDGET, opened.intent.getSerializableExtra("KEY_START_POINT"))
        // the widget skips the start page: today's meditation's audio page
        assertTrue(JobRun.awaitTrue { "Breath counting" in JobRun.shownTexts(opened.window.decorView) })
    }

    @Test
    fun signedOutUserGoesToTheSplashScreen() {
        JobRun.signOut()
        assertEquals(SplashScreenActivity::class.java.name, tapWidget(SplashScreenActivity::class.java, R.id.appNameTv).javaClass.name)
    }
}
