/*
 * Collects the meditation preferences stored in shared preferences into a map and sends it through
 * the view model's set-preferences use case. Only a no-internet failure is reported, through the
 * application.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.user.SetUserPreferencesUseCase

internal class UpdateUserPreferenceAction(
    private val homeViewModel: HomeViewModel,
) {
    suspend operator fun invoke() {
        val setUserPreferencesUseCase = homeViewModel.setUserPreferencesUseCase
        // Duration and silence are added only when stored, while the skill level is always sent.
        val preferencesMap = linkedMapOf<String, String?>()
        BaseViewModel.getSharedPrefs().getMeditationDuration()?.let { duration ->
            preferencesMap[UserModel.UserPreferencesKeys.Duration.key] = duration
        }
        // If no skillLevel user property is stored, "sl1" is sent.
        preferencesMap[UserModel.UserPreferencesKeys.SkillLevel.key] =
            BaseViewModel.getSharedPrefs().getUserProperties()["skillLevel"] as String?
                ?: "sl1"
        BaseViewModel.getSharedPrefs().getPrefSilence()?.let { silence ->
            preferencesMap[UserModel.UserPreferencesKeys.Silence.key] = silence
        }
        val result =
            setUserPreferencesUseCase(
                SetUserPreferencesUseCase.Params(
                    preferences = preferencesMap,
                ),
            )
        when (result) {
            is Result.Failure -> {
                // The failure is compared by equality with the NoInternetException object; no
                // other failure is reported.
                if (result.exception == AtomException.NoInternetException) {
                    ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                } else {
                    result.exception
                }
            }

            is Result.Loading -> Unit
            is Result.Success -> {
                result.data
            }
        }
    }
}
