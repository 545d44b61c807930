/*
 * Passes each non-null game progress value from the view model to the activity; a newer value
 * cancels a handler that has not finished yet.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.models.game.UserGameProgress
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private class HomeActivityInitListeners7(
    private val activity: HomeActivity,
) {

    suspend fun run() {
        HomeActivity.getViewModelOf(activity).gameProgressState
            .filterNotNull()
            .collectLatest { progress: UserGameProgress ->
                activity.onUserGameProgressChanged(progress)
            }
    }
}
