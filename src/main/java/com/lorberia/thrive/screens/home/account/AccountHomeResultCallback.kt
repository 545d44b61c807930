/*
 * Handles the result of an activity launched from the account home. Only a RESULT_OK result whose
 * data has IS_SUBSCRIBED set to true does anything: the home view model refreshes app state, a
 * congratulations snackbar is shown, an analytics event is logged, and the header card gives way
 * to the second card. Any other result is ignored.
 */
package com.lorberia.thrive.screens.home.account

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.HomeViewModel

internal class AccountHomeResultCallback(
    private val model: HomeViewModel,
    private val home: FragmentAccountHome,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A missing data intent or a missing extra counts as false, so that result changes
        // nothing.
        if (result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra("IS_SUBSCRIBED", false) == true
        ) {
            model.refreshAppState()
            AtomImageSnackbar.make(
                home.binding.root,
                home.getString(R.string.path_unlock_toast_title),
                home.getString(R.string.path_unlock_toast_message),
                R.drawable.congratulations,
                0,
            ).apply {
                setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
            }.show()
            AnalyticsManager.logEvent(
                "sR_multipleScreens_allPathsUnlockedToast",
                mutableMapOf("launchSourceScreen" to "FragmentAccountHome"),
            )
            // The cards are swapped right here on the result rather than left to the refreshed
            // state.
            home.binding.headerCard.visibility = View.GONE
            home.binding.card2.visibility = View.VISIBLE
        }
    }
}
