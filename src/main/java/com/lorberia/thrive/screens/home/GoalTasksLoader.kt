/*
 * Collects goal tasks for the current user, requested with id version + 1, and for each emitted
 * list updates the home state before prefetching that list's content; collectLatest cancels an
 * unfinished prefetch when a newer list arrives.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.domain.usecase.home.GetGoalsTasksUseCase
import kotlinx.coroutines.flow.collectLatest

internal class GoalTasksLoader(
    private val viewModel: HomeViewModel,
    private val version: Long
) {
    suspend fun load() {
        viewModel.getGoalsTasksUseCase
            .invokeWithFlow(GetGoalsTasksUseCase.Params(viewModel.getUserId(), version + 1))
            .getSuccessDataFlow()
            .collectLatest { allGoalsTasks ->
                viewModel.updateHomeActivityState(goalTasks = allGoalsTasks)
                viewModel.prefetchTasksContent(goalTasks = allGoalsTasks)
            }
    }
}
