package com.lorberia.thrive.listeners

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered by ThriveApplication: keeps the resumed activity and counts the started ones, so
 * code outside the screens can tell whether the app is in the foreground (count above 0).
 */
class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

    /** The activity last resumed; null once it pauses. */
    var currentActivity: Activity? = null
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        activityCount++
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /** Activities started and not yet stopped. */
        @Volatile
        var activityCount = 0
            private set
    }
}
