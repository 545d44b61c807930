/*
 * Fetches the Canny URL for the given user through the view model's use case, and reports only a
 * no-internet failure to the application.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.surveys.FetchCannyURLUseCase

// Fetches the Canny URL for the user
class InitCannyUrlBlock(
    private val viewModel: SplashScreenViewModel,
    private val user: UserModel
) {
    suspend operator fun invoke() {
        // The result is neither returned nor stored, so a success or any other failure ends the
        // method with no further action.
        val result = viewModel.fetchCannyURLUseCase.invoke(FetchCannyURLUseCase.Params(user))
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNetworkException(AtomException.NoInternetException)
        }
    }
}
