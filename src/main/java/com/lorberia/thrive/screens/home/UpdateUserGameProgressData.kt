package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase
import com.lorberia.thrive.models.game.UserGameProgress

/**
 * Fetches the stored game progress and passes it to the callback only on success; the callback is
 * not invoked for failures or loading states.
 */
suspend fun HomeViewModel.updateUserGameProgressData(
    gameProgressUpdateCallback: (UserGameProgress) -> Unit
) {
    // Execute the GetUserGameProgressUseCase
    val result = getGameProgressUseCase(GetUserGameProgressUseCase.Params())

    // Use when expression to handle different cases
    when (result) {
        is com.lorberia.thrive.data.Result.Success -> {
            // Handed to the callback unchanged, without being stored in the view model.
            val gameProgress = result.data
            // Handle the game progress when the operation is successful
            gameProgressUpdateCallback(gameProgress)
        }

        is com.lorberia.thrive.data.Result.Failure -> {
            // Handle the failure by checking the exception
            if (result.exception == AtomException.NoInternetException) {
                // Other failure types are dropped without a callback or error report.
                ThriveApplication.handleException(AtomException.NoInternetException)
            }
        }

        is com.lorberia.thrive.data.Result.Loading.FromCache -> {
            // Handle loading from cache
            Unit
        }

        is com.lorberia.thrive.data.Result.Loading.FromNetwork -> {
            // Handle loading from network
            Unit
        }
    }
}
