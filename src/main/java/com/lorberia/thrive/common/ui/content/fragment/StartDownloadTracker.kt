/*
 * Shows the fragment's error state and, only when hosted by a ContentFlowActivity, opens the
 * no-internet dialog with analytics parameters and whether the content is still incomplete.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.screens.content.ContentFlowActivity

internal suspend fun trackDownloadOnce(fragment: ContentAudioFragment) {
    fragment.showErrorState()
    val activity = fragment.activity
    if (activity is ContentFlowActivity) {
        activity.showNoInternetDialog(
            fragment.buildAnalyticsParams(),
            !fragment.isCompleted()
        )
    }
}
