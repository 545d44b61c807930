/*
 * Asks the observer-restart use case to run again. It reports a missing connection and ignores
 * every other failure.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.data.AtomException

internal suspend fun HomeViewModel.restartObservers() {
    // The use case takes no inputs, so it gets an empty BaseUseCase.Parameters.
    restartObserversUseCase(BaseUseCase.Parameters()).onFailure { exception ->
        when (exception) {
            AtomException.NoInternetException -> {
                ThriveApplication.handleNoInternetException(throwable = AtomException.NoInternetException)
            }

            else -> {
                // Ignore
            }
        }
    }.onSuccess {}
}
