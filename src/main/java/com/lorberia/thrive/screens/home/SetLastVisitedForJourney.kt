/*
 * Stamps a journey with the current time as the user's last visit and returns the use case result
 * unchanged to the caller.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.userjourneys.SetLastVisitedUseCase
import java.util.Calendar

internal suspend fun HomeViewModel.setLastVisitedForJourney(viewCode: String): Result<*> {
    val result = setLastVisitedUseCase.invoke(SetLastVisitedUseCase.Params(
        Calendar.getInstance().timeInMillis,
        getUserId(),
        viewCode
    ))
    when (result) {
        is Result.Failure -> {
            // Only a no-internet failure goes to the application handler; other failures, loading
            // and success get no handling here.
            if (result.exception == AtomException.NoInternetException) {
                ThriveApplication.handleException(AtomException.NoInternetException)
            } else result.exception
        }
        is Result.Loading -> {}
        is Result.Success -> result.data
    }
    return result
}
