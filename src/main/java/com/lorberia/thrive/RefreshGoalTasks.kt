package com.lorberia.thrive

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.home.RefreshGoalsUseCase
import com.lorberia.thrive.helpers.Utils

internal suspend fun AppDataModel.refreshGoalTasks(user: UserModel) {
    val params = RefreshGoalsUseCase.Params(
        userId = user.uid,
        dayIndex = Utils.getDaysSinceStart() + 1,
        selectedGoals = user.selectedGoals,
        isPilot = false,
    )
    // Only a missing connection is reported. Other failures and the result itself are dropped.
    refreshGoalsUseCase(params)
        .doOnFailure {
            when (it) {
                AtomException.NoInternetException -> {
                    val error = AtomException.NoInternetException
                    ThriveApplication.onNoInternet(error)
                }
                else -> {
                }
            }
        }
        .doOnSuccess {
        }
        .doOnProgress {
        }
        .dataOrNull()
}
