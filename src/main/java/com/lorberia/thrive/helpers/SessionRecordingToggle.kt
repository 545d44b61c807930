/*
 * Pauses or resumes UXCam screen recording when invoked, chosen by the pause flag; a throwable
 * from UXCam is printed, not rethrown.
 */
package com.lorberia.thrive.helpers

import com.uxcam.UXCam

internal class SessionRecordingToggle(val pause: Boolean)
{
    public operator fun invoke()
    {
        try {
            if(pause) {
                UXCam.pauseScreenRecording()
            } else {
                UXCam.resumeScreenRecording()
            }
        } catch (e: Throwable){
            e.printStackTrace()
        }
    }
}
