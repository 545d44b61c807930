/*
 * Handles the result of the subscription screen. Only an OK result whose data has IS_SUBSCRIBED
 * set to true restarts app initialization. Every other outcome, including a cancelled result,
 * missing data or a false flag, finishes the activity.
 */
package com.lorberia.thrive.screens.content

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class ContentFlowSubscriptionResultCallback(
    private val vm: ContentFlowViewModel,
    private val activity: ContentFlowActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null && data.getBooleanExtra("IS_SUBSCRIBED", false)) {
                vm.initializeApp()
                // Returning here skips the finish call below.
                return
            }
        }
        activity.finish()
    }
}
