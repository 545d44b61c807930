/*
 * Decides whether the donate button shows by comparing the user's meditation count with threshold,
 * and keeps the button once it is stored as on. It then saves the choice and publishes it to the
 * view model's flow.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.userprogress.GetNumberOfMeditationsDoneUseCase
import com.lorberia.thrive.store.SharedPrefManager

internal class SyncDonationButtonCoroutine(
    private val viewModel: HomeViewModel,
    private val threshold: Int,
    private val prefManager: SharedPrefManager
) {
    public suspend fun run() {
        val result = viewModel.getMeditationsDoneUseCase(
            GetNumberOfMeditationsDoneUseCase.Params(viewModel.getCurrentUserId())
        )
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        }
        val meditationDoneCount = result.dataOrNull() ?: 0

        // With threshold 10, a count of 9 gives false and 10 gives true; a failed lookup counts as
        // 0, so only an already stored on value can show the button then.
        val showOnMedCount: Boolean = meditationDoneCount >= threshold

        val alreadyShown: Boolean = prefManager.isDonateButtonOn()

        // once shown the button stays, otherwise it shows after enough meditations
        val showButton = showOnMedCount || alreadyShown
        prefManager.setDonateButton(showButton)

        // The flow gets the value read back from preferences after saving, not showButton
        // directly.
        viewModel.donateButtonFlow.value = prefManager.isDonateButtonOn()
    }
}
