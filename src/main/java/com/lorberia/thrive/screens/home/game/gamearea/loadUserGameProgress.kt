/*
 * Fetches the user's game progress through the view model and passes it to updateUserProgress only
 * on success; failures and loading results are dropped silently.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import com.lorberia.thrive.data.Result

internal suspend fun FragmentGame.loadUserGameProgress() {
    val response = homeViewModel.fetchUserGameProgressData()
    when (response) {
        is Result.Success -> updateUserProgress(response.data)
        is Result.Failure -> {}
        is Result.Loading.FromCache -> Unit
        is Result.Loading.FromNetwork -> Unit
    }
}
