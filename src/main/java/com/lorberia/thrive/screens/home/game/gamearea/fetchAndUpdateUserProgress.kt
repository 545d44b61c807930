/*
 * Fetches user game progress and applies it only on success; both loading variants and failures
 * leave the current progress untouched.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import com.lorberia.thrive.data.Result

private suspend fun FragmentGame.fetchAndUpdateUserProgress() {
    when (val result = homeViewModel.fetchUserGameProgressData()) {
        is Result.Success -> updateUserProgress(result.data)
        is Result.Loading.FromCache -> Unit
        is Result.Loading.FromNetwork -> Unit
        is Result.Failure -> {}
    }
}
