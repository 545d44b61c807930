/*
 * Activity-result callback that ignores the result code and data and always sends the user to the
 * home screen through the activity.
 */
package com.lorberia.thrive.screens.content

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class ContentFlowActivityOnCreate3(
    private val activity: ContentFlowActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.startHomeActivity()
    }
}
