/*
 * Runs the goal-refresh use case for the current user and surfaces only a missing internet
 * connection. Failures of other kinds are dropped, and the returned data is discarded.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.usecase.home.RefreshGoalsUseCase

internal suspend fun HomeViewModel.refreshGoalTasks(
    userGoalTag: Int,
    goalTasks: List<BaseTaskModel>,
    isDebugRun: Boolean,
) {
    // The tag is passed on incremented, so a caller holding tag 3 requests tag 4.
    refreshGoalsUseCase(
        parameters = RefreshGoalsUseCase.Params(
            userId = getCurrentUserId(),
            newUserGoalTag = userGoalTag + 1,
            goalTasks = goalTasks,
            isDebugRun = isDebugRun,
        )
    ).onFailure { exception ->
        when (exception) {
            // Only this failure reaches the app-wide handler. It is passed as the shared object,
            // not the caught instance.
            AtomException.NoInternetException -> {
                ThriveApplication.handleNoInternetException(throwable = AtomException.NoInternetException)
            }

            else -> {
                // Ignore
            }
        }
    }.onSuccess {}.dataOrNull()
}
