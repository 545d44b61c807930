/*
 * Refreshes goal tasks each time the current user's record emits, cancelling any refresh still
 * running when a newer record arrives.
 */
package com.lorberia.thrive

import com.lorberia.thrive.data.successDataFlow
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AppDataModel.refreshGoalTasksIfNeededTask() {
    getUserUseCase.invokeWithFlow(
        GetUserUseCase.Params(
            uid = CurrentUserIdProvider.getCurrentUserId(),
        ),
    ).successDataFlow.collectLatest { refreshGoalTasks(it) }
}
