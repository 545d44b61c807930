/*
 * On a successful result from the launched activity, shows a long, fading image snackbar thanking
 * the user on the fragment's view and logs an analytics event. Any other result code is ignored.
 */
package com.lorberia.thrive.screens.home.calendar

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.helpers.AnalyticsManager

class RatingFeedbackResultCallback(
    private val fragment: CalendarDailyViewBindingFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // requireView throws if the fragment has no view when the result arrives.
            val snackbar = AtomImageSnackbar.make(
                fragment.requireView(),
                "Thank you for your feedback",
                "We appreciate it :)",
                R.drawable.dark_green_circle,
                BaseTransientBottomBar.LENGTH_LONG
            )
            // Fade replaces the default slide animation.
            snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
            snackbar.show()
            AnalyticsManager.logEvent("sR_homeScreen_ratingFeedbackToast")
        }
    }
}
