/*
 * While the activity is at least started, passes each application event to a collector bound to
 * this activity, and stops collecting below started.
 */
package com.lorberia.thrive.screens.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.lorberia.thrive.ThriveApplication

private class HomeActivityInitListeners4 (
    private val activity: HomeActivity
) {

    suspend fun run() = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        ThriveApplication.getInstance().eventFlow.collect(HomeActivityInitListeners4Collector(activity))
    }
}
