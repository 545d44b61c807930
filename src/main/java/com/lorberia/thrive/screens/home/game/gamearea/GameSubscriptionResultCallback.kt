/*
 * Reacts to the subscription screen's result: only an OK result whose data carries IS_SUBSCRIBED
 * set to true shows a sliding image snackbar about unlocked paths and logs an analytics event
 * naming this fragment as the source.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.helpers.AnalyticsManager

class GameSubscriptionResultCallback(private val fragment: FragmentGame) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A missing intent or absent extra counts as not subscribed, because the safe call
            // yields null and the extra defaults to false, so nothing is shown.
            if (data?.getBooleanExtra("IS_SUBSCRIBED", false) == true) {
                // Handle successful subscription
                val snackbar = AtomImageSnackbar.make(
                    fragment.binding.root, fragment.getString(R.string.path_unlock_toast_title),
                    fragment.getString(R.string.path_unlock_toast_message),
                    R.drawable.ic_thin_close, Toast.LENGTH_SHORT
                )
                snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
                snackbar.show()
                AnalyticsManager.logEvent(
                    "sR_multipleScreens_allPathsUnlockedToast",
                    linkedMapOf("launchSourceScreen" to "FragmentGame")
                )
            }
        }
    }
}
