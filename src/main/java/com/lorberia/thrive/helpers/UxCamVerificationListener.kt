/*
 * Receives the outcome of UXCam key verification, as passed to UXCam.startWithKey by
 * AnalyticsManager.initUxCam; only success acts, and the failure message is dropped.
 */
package com.lorberia.thrive.helpers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.uxcam.OnVerificationListener
import com.uxcam.UXCam

// Stores the UXCam session link in Crashlytics once verification succeeds
class UxCamVerificationListener : OnVerificationListener {
    override fun onVerificationSuccess() {
        val UXCAM_SESSION_KEY = "UXCam: Session Recording link"
        FirebaseCrashlytics.getInstance().setCustomKey(UXCAM_SESSION_KEY, UXCam.urlForCurrentSession())
   }

    override fun onVerificationFailed(s: String) {
    }
}
