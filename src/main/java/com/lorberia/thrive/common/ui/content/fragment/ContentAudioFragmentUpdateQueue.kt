/*
 * Fetches the user's game progress and, on success, passes it to homeViewModel only while the
 * fragment still has a view. Failures are ignored, and loading results only call Result's loading
 * builders, whose return values are discarded.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress

internal suspend fun ContentAudioFragment.updateQueue() {
    when (val result = homeViewModel.fetchUserGameProgressData()) {
        is Result.Success -> {
            val gameProgress: UserGameProgress = result.data
            if (view != null) homeViewModel.setGameProgress(gameProgress)
        }
        is Result.Failure -> Unit
        is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
        is Result.Loading.FromCache -> Result.loadingFromCache()
    }
}
