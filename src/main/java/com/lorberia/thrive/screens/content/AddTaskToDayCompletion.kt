/*
 * Records a finished task in the current user's day-completion map, after first adding the day to
 * SharedPrefManager's tracked entries. The type label and the two numbers sent with it come from
 * the task's runtime type. A no-internet failure goes to the application handler, and any other
 * failure is not handled here.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.usecase.userprogress.AddTaskInDayCompletionMap
import com.lorberia.thrive.store.SharedPrefManager

internal suspend fun ContentFlowViewModel.addTaskToDayCompletion(
    day: Int,
    task: BaseTaskModel
) {
    // This runs before the remote call, so the day is tracked even when the update fails.
    SharedPrefManager.trackedEntries.add(day)
    val result = addTaskInDayCompletionMap(
        AddTaskInDayCompletionMap.Params(
            CurrentUserIdProvider.getCurrentUserId(),
            day,
            if (task is ArticleTaskModel) "ARTICLE" else "MEDITATION",
            when (task) {
                is ArticleTaskModel -> {
                    // An article gives 2 when it is a bonus task and 1 otherwise, and every other
                    // task type gives 0 here.
                    if (task.isBonusTask) {
                        2
                    } else {
                        1
                    }
                }
                else -> 0
            },
            when (task) {
                is MeditationTaskModel -> {
                    // Only a MeditationTaskModel gives 3 here. An ordinary article therefore sends
                    // ("ARTICLE", 1, 0) and a meditation sends ("MEDITATION", 0, 3).
                    3
                }
                else -> 0
            }
        )
    )
    if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
        ThriveApplication.handleNoInternet(AtomException.NoInternetException)
    }
    result.dataOrNull()
}
