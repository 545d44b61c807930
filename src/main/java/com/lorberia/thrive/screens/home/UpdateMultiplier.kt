/*
 * Sends a multiplier type and value for the current user through the set-multiplier use case. Only
 * a no-internet failure is reported to the application, and success changes nothing.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.domain.usecase.userprogress.SetMultiplierUseCase

suspend fun HomeViewModel.updateMultiplier(multiplierType: Int, multiplierValue: Float) {
    val param = SetMultiplierUseCase.Params(
        multiplierUpdateType = multiplierType,
        multiplierValue = multiplierValue,
        userId = userFlow.value?.uid.toString()
    )
    setMultiplierUseCase.invoke(param)
        .onFailure {
            /* If the failure is a NoInternetException, report it to the application */
            when (it) {
                AtomException.NoInternetException -> ThriveApplication.handleException(AtomException.NoInternetException)
                else -> it
            }
        }.onSuccess {
            /* change nothing, no response */
        }
}
