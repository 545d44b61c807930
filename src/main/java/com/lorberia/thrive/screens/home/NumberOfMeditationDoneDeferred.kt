/*
 * Counts the meditations the view model's user has finished and reports a missing connection to
 * the app; like the other home deferreds, it turns every failure into 0.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.userprogress.GetNumberOfMeditationsDoneUseCase

internal class NumberOfMeditationDoneDeferred(
    private val viewModel: HomeViewModel
) {
    public suspend fun run(): Int {
        val result = viewModel.getMeditationsDoneUseCase(
            GetNumberOfMeditationsDoneUseCase.Params(viewModel.getUserId())
        )
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        }
        // A failed lookup returns 0 instead of throwing, so the caller always gets a number.
        return result.dataOrNull() ?: 0
    }
}
