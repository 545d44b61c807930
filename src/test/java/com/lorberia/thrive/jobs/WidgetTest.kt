package com.lorberia.thrive.jobs

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.widget.TextView
import com.lorberia.thrive.R
import com.lorberia.thrive.SplashScreenActivity
import com.lorberia.thrive.common.ui.content.widget.AtomWidget
import com.lorberia.thrive.screens.content.ContentFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 30, the home-screen widget: placed on the home screen it shows the app's name and logo; a tap on the logo
 * opens today's meditation (ContentFlowActivity started from the widget) for a signed-in user, and the splash
 * screen for anyone else.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    /** The widget placed on the launcher's screen (its update runs), its logo tapped; the activity it opens. */
    private fun tapLogo(opens: Class<out Activity>): Activity {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val view = widgets.getViewFor(widgets.createWidget(AtomWidget::class.java, R.layout.atom_widget))
        val launcher = JobRun.homeScreen().apply { setContentView(view) }
        assertEquals("Thrive", view.findViewById<TextView>(R.id.appNameTv).text.toString())
        JobRun.tap(view.findViewById(R.id.pageLogo))
        return JobRun.follow(launcher, opens).also { check(it !== launcher) { "the widget opened nothing" } }
    }

    @Test
    fun signedInUserOpensTheMeditationFromTheWidget() {
        JobRun.guest()
        val opened = tapLogo(ContentFlowActivity::class.java)
        assertEquals(ContentFlowActivity::class.java.name, opened.javaClass.name)
        assertEquals(ContentFlowActivity.StartPoint.WIDGET, opened.intent.getSerializableExtra("KEY_START_POINT"))
        JobRun.awaitTrue(3_000) { false }
    }

    @Test
    fun signedOutUserGoesToTheSplashScreen() {
        JobRun.signOut()
        assertEquals(SplashScreenActivity::class.java.name, tapLogo(SplashScreenActivity::class.java).javaClass.name)
    }
}
