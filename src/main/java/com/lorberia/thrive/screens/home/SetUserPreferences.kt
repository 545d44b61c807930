/*
 * Writes the given preferences map to the user record's "userPreferences" field for the current
 * user. A missing connection goes to the app handler, and other errors are printed and sent to
 * crash logging.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.domain.usecase.user.UpdateUserFieldUseCase

internal suspend fun HomeViewModel.setUserPreferences(
    userPreferences: Map<String, Any?>,
) {
    // The whole map is sent as the field value for that single field name.
    updateUserFieldUseCase(
        parameters = UpdateUserFieldUseCase.Params(
            userId = getCurrentUserId(),
            userField = "userPreferences",
            fieldValue = userPreferences,
        )
    ).onFailure { exception ->
        when (exception) {
            AtomException.NoInternetException -> {
                ThriveApplication.handleNoInternetException(throwable = AtomException.NoInternetException)
            }

            else -> {
                exception.printStackTrace()
                CrashLogger.logCrash(throwable = exception)
            }
        }
    }.onSuccess {}
}
