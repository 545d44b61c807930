/*
 * Activity-result callback that ignores the returned code and data. It moves on to the activity's
 * pending intent, or to a newly built reward intent when none is pending.
 */
package com.lorberia.thrive.screens.content

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class ContentFlowActivityOnCreate2(
    private val activity: ContentFlowActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.launchNextActivity(activity.pendingIntent ?: activity.createRewardIntent())
    }
}
