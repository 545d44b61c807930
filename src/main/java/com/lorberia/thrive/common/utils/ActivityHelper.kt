package com.lorberia.thrive.common.utils

import android.app.Activity
import android.content.Context
import com.jakewharton.processphoenix.ProcessPhoenix
import java.lang.ref.WeakReference

/**
 * One per app (CoreModule provides it): knows the application context and the activity that
 * attached itself last, held weakly, and restarts the app in a fresh process.
 */
class ActivityHelper {

    var context: Context? = null
        private set

    private var activityRef: WeakReference<Activity>? = null

    val activity: Activity?
        get() = activityRef?.get()

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    fun attachActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    /**
     * Closes the attached activity's task and relaunches the app's launch activity in a new
     * process, so everything is read again from storage.
     */
    fun restartApp(context: Context) {
        activity?.finishAffinity()
        ProcessPhoenix.triggerRebirth(context)
    }
}
