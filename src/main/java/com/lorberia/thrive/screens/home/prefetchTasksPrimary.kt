/*
 * Runs the task prefetch use case for the current user and date with the third Params value set to
 * true. The use case's Result is handed back unchanged.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.journey.PrefetchTasksUseCase

suspend fun HomeViewModel.prefetchTasksPrimary(
    currentDate: Long
): Result<Unit> = with(prefetchTasksUseCase(
        PrefetchTasksUseCase.Params(
            getUserId(),
            currentDate,
            true,
        )
    )) {
        when (this) {
            is Result.Failure -> {
                // Only a failure equal to NoInternetException is reported to ThriveApplication;
                // other failures, loading and success go to the caller as they are.
                if (this.exception == AtomException.NoInternetException) {
                    ThriveApplication.handleException(AtomException.NoInternetException)
                } else {
                    this.exception
                }
            }
            is Result.Loading -> Unit
            is Result.Success -> this.data
        }
        this
    }
