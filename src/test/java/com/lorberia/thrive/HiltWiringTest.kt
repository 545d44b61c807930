package com.lorberia.thrive

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HiltWiringTest {

    @Test
    fun splashScreenActivityIsInjectedFromTheApplicationComponent() {
        val app = RuntimeEnvironment.getApplication() as ThriveApplication
        // ThriveApplication.onCreate injected its own fields from the singleton component.
        assertNotNull(app.appDataModel)
        assertNotNull(app.purchaseManager)

        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java).create().get()

        assertNotNull(activity.mActivityHelper)
        // The tracer is a singleton of the component, so the activity gets the application's one.
        assertSame(app.mPerformanceTracer, activity.mPerformanceTracer)
    }
}

