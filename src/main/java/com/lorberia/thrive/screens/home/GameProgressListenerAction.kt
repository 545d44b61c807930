/*
 * Calls the game progress listener use case with the given listener and acts on the result. A
 * no-internet failure is passed to the app-wide exception handler, and no other result triggers
 * any action. The call suspends until the use case returns a result.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.user.GameProgressListenerUseCase
import com.lorberia.thrive.domain.usecase.user.OnGameProgressChangeListener

internal suspend fun gameProgressListenerAction(
    homeViewModel: HomeViewModel,
    listener: OnGameProgressChangeListener
) {
    when (val result = homeViewModel.gameProgressListenerUseCase.invoke(
        GameProgressListenerUseCase.Params(listener = listener)
    )) {
        is Result.Failure -> {
            when (result.exception) {
                // The exception is matched by equality with the NoInternetException object.
                AtomException.NoInternetException -> {
                    ThriveApplication.handleException(
                        AtomException.NoInternetException
                    )
                }

                else -> {
                    result.exception
                }
            }
        }

        is Result.Loading -> {

        }

        is Result.Success -> {
            result.data
        }
    }
}
