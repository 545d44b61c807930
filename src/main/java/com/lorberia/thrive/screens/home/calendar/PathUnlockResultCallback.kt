/*
 * Handles a launched activity's result. On RESULT_OK it refreshes application state, shows the
 * path-unlocked toast and dismisses any free-trial snackbar the fragment holds; other result codes
 * change nothing.
 */
package com.lorberia.thrive.screens.home.calendar

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorberia.thrive.ThriveApplication

class PathUnlockResultCallback(
    private val fragment: CalendarDailyViewBindingFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK) {
            ThriveApplication.refresh(ThriveApplication.getInstance())
            fragment.showPathUnlockedToast()
            fragment.freeTrialSnackbar?.dismiss()
        }
    }
}
