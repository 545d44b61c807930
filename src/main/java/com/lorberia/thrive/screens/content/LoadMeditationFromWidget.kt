/*
 * Loads task or next-day content, stores it on the activity, and launches the fragment on the UI
 * thread.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.data.dataOrNull

suspend fun loadMeditationFromWidget(activity : ContentFlowActivity, byTaskId:Boolean) {
    val viewModel = getActivityViewModel(activity)
    // requireNotNull throws if startTime is still null when next-day content is loaded.
    val content = if (byTaskId) viewModel.getTaskContent(activity.taskId.toString()) else viewModel.getNextDayContent(requireNotNull(activity.startTime))
    activity.content = content.dataOrNull()
    activity.runOnUiThread(activity::injectAndLaunchFragment)
}
