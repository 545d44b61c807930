/*
 * Turns a nullable dark-mode choice into a status string and sends it for the current user through
 * the dark-mode use case. Only a no-internet failure is reported to the application; other
 * failures and success change no state.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.user.UpdateDarkModeStatusUseCase

suspend fun HomeViewModel.toggleUserDarkModeStatus(darkMode: Boolean?) {
    val param = UpdateDarkModeStatusUseCase.Params(
        uid = getCurrentUserId(),
        darkModeStatus = when (darkMode) {
            // A null choice maps to "default", true to "enabled" and false to "disabled", so
            // passing false sends "disabled".
            null -> "default"
            else -> if (darkMode) "enabled" else "disabled"
        }
    )
    updateDarkModeUseCase.invoke(param)
        .onFailure {
            /* If the failure is a NoInternetException, report it to the application */
            when (it) {
                AtomException.NoInternetException -> ThriveApplication.handleException(AtomException.NoInternetException)
                else -> it
            }
        }.onSuccess {
            /* change nothing, no response */
        }.dataOrNull()
}
