/*
 * Refreshes the user's goal tasks through RefreshGoalsUseCase. Only a no-internet failure is
 * reported to ThriveApplication; other failures and the returned data are discarded.
 */
package com.lorberia.thrive

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.onFailed
import com.lorberia.thrive.data.onSuccess
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.home.RefreshGoalsUseCase
import com.lorberia.thrive.helpers.Utils

internal suspend fun AppDataModel.refreshGoalTasks(user: UserModel) {
    val params = RefreshGoalsUseCase.Params(
        uid = user.uid,
        todayOffset = Utils.getDaysSinceStart() + 1,
        selectedGoals = user.selectedGoals,
    )
    refreshGoalsUseCase(params)
        .onFailed {
            when (it) {
                AtomException.NoInternetException -> {
                    ThriveApplication.onNoInternet(AtomException.NoInternetException)
                }
                else -> {
                }
            }
        }
        .onSuccess {
        }
        .dataOrNull()
}
