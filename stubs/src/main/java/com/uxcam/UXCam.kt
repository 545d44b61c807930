// Stand-in for UXCam's session recording API (com.uxcam): records nothing and sends nothing.
package com.uxcam

import android.view.View

interface OnVerificationListener {
    fun onVerificationSuccess()
    fun onVerificationFailed(s: String)
}

/** No session is ever recorded: every call is accepted and has no effect, and there is no session link. */
object UXCam {
    /** Recording never starts here, so the app's verification listener hears of a failure. */
    @JvmStatic
    fun startWithKey(appKey: String, listener: OnVerificationListener?) {
        listener?.onVerificationFailed("UXCam is not available")
    }

    @JvmStatic
    fun pauseScreenRecording() = Unit

    @JvmStatic
    fun resumeScreenRecording() = Unit

    @JvmStatic
    fun setUserIdentity(userIdentity: String?) = Unit

    @JvmStatic
    fun setUserProperty(key: String, value: String?) = Unit

    @JvmStatic
    fun setUserProperty(key: String, value: Int) = Unit

    @JvmStatic
    fun setUserProperty(key: String, value: Boolean) = Unit

    @JvmStatic
    fun logEvent(eventName: String?) = Unit

    @JvmStatic
    fun logEvent(eventName: String?, properties: Map<String, *>?) = Unit

    @JvmStatic
    fun occludeSensitiveView(view: View) = Unit

    /** Empty: no session is recorded. */
    @JvmStatic
    fun urlForCurrentSession(): String = ""
}
