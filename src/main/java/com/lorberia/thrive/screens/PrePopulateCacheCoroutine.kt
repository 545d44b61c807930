/*
 * Runs the cache pre-populate use case once. If it fails with the no-internet exception, that
 * exception goes to the application's no-internet handler; every other result is ignored. Once the
 * result has been handled, a debug line with the current time in milliseconds is logged.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.FirebaseCachePrePopulateUseCase
import timber.log.Timber

internal suspend fun prePopulateCacheCoroutine(viewModel: SplashScreenViewModel) {
    when (val result = viewModel.firebaseCachePrePopulateUseCase(FirebaseCachePrePopulateUseCase.Params())) {
        is Result.Success -> {
            result.data
        }

        is Result.Failure -> {
            when (result.exception) {
                AtomException.NoInternetException -> ThriveApplication.handleNoInternet(AtomException.NoInternetException)
                else -> {
                    result.exception
                }
            }
        }

        else -> {
        }
    }
    Timber.d("Splash prePopulateUseCase:: ${System.currentTimeMillis()}")
}
