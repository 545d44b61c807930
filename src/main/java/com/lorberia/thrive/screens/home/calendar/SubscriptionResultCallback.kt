/*
 * Handles an activity result. Only RESULT_OK with an intent whose IS_SUBSCRIBED extra is true
 * refreshes application state and shows the path-unlocked toast.
 */
package com.lorberia.thrive.screens.home.calendar

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorberia.thrive.ThriveApplication

class SubscriptionResultCallback(
    private val fragment: CalendarDailyViewBindingFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                if (result.data != null) {
                    // A missing extra defaults to false, so a successful result without it does
                    // nothing.
                    if (result.data!!.getBooleanExtra("IS_SUBSCRIBED", false)) {
                        ThriveApplication.refresh(ThriveApplication.getInstance())
                        fragment.showPathUnlockedToast()
                    }
                }
            }
        }
    }
}
