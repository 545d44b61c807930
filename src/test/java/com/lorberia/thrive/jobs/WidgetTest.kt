package com.lorberia.thrive.jobs

import android.appwidget.AppWidgetManager
import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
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
 * Job 30, the home-screen widget: its logo opens today's meditation (ContentFlowActivity started from the
 * widget) for a signed-in user, and the splash screen for anyone else.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private fun clickLogo(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(AtomWidget::class.java, R.layout.atom_widget)
        widgets.getViewFor(id).findViewById<android.view.View>(R.id.pageLogo).performClick()
        return requireNotNull(shadowOf(app).nextStartedActivity) { "the widget opened nothing" }
    }

    @Test
    fun signedInUserOpensTheMeditationFromTheWidget() {
        JobRun.guest()
        val intent = clickLogo()
        assertEquals(ContentFlowActivity::class.java.name, intent.component?.className)
        assertEquals(ContentFlowActivity.StartPoint.WIDGET, intent.getSerializableExtra("KEY_START_POINT"))
    }

    @Test
    fun signedOutUserGoesToTheSplashScreen() {
        FirebaseAuth.getInstance().signOut()
        assertEquals(SplashScreenActivity::class.java.name, clickLogo().component?.className)
    }
}
