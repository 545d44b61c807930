package com.lorberia.thrive

import com.microsoft.clarity.r8.a_2
import com.lorberia.thrive.data.successDataFlow
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AppDataModel.refreshGoalTasksIfNeeded() {
    getUserUseCase.invokeWithFlow(
        GetUserUseCase.Params(
            userId = a_2.k(),
        ),
    ).successDataFlow.collectLatest { refreshGoalTasks(it) }
}
