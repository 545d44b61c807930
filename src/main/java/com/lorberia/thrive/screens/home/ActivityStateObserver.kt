/*
 * Reads one non-null activity state from the view model's app data flow and hands its article and
 * meditation tasks back to the view model.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class ActivityStateObserver(private val viewModel: HomeViewModel) {

    suspend fun observe() {
        val activityState = viewModel.appDataModel.activityStateFlow.filterNotNull().first()
        activityState?.let {
            viewModel.updateActivityState(it.articleTasks, it.meditationTasks)
        }
    }
}
