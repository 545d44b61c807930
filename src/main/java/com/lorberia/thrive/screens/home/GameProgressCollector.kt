/*
 * Forwards each game progress value into the view model's progress flow by setting its value.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.models.game.UserGameProgress

class GameProgressCollector(private val viewModel: HomeViewModel) {

    suspend fun collect(progress: UserGameProgress) {
        viewModel.gameProgressFlow.value = progress
    }
}
