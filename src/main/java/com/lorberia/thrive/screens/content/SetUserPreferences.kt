/*
 * Pushes the locally stored preferences to the preferences use case. A no-internet failure goes to
 * the application's exception handler, while other failures and any success data are evaluated and
 * dropped.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.user.SetUserPreferencesUseCase
import com.lorberia.thrive.store.SharedPrefManager

internal suspend fun ContentFlowViewModel.setUserPreferences() {
    val preferences = SharedPrefManager.getInstance().getUserPreferences()
    // Each key and value becomes its toString text, and if two keys give the same text, associate
    // keeps the later value.
    val params = SetUserPreferencesUseCase.Params(userPreferences = preferences.entries.associate { it.key.toString() to it.value.toString() })
    when (val result = setUserPreferencesUseCase(params)) {
        is Result.Failure -> when (result.exception) {
            AtomException.NoInternetException -> {
                ThriveApplication.handleException(AtomException.NoInternetException)
            }
            else -> result.exception
        }
        is Result.Loading -> {}
        is Result.Success -> result.data
    }
}
