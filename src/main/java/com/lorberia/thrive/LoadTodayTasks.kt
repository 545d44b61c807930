/*
 * Loads today's article and meditation tasks for a user by combining two use-case flows keyed by
 * the day offset from the user's start date. Article results go to onArticleTasksLoaded, and an
 * empty article list flags an error in todayTasksState.
 */
package com.lorberia.thrive

import com.lorberia.thrive.helpers.Utils
import java.util.Date

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.successDataFlow
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

internal suspend fun AppDataModel.loadTodayTasks(
    user: UserModel,
    startTs: Long,
    endTs: Long,
    forceRefresh: Boolean,
) {
    TimeLogger.logMessage { "fetchTodayTasks" }
    prepareTodayTasksFetch()
    // The day the window starts on, counted from the user's start date (day 0).
    val todayOffset = Utils.countDaysBetween(Utils.shiftByUtcOffset(user.utcOffset, user.startDate), Date(startTs))
    val articleFlow = getArticleTasksWithState.invokeWithFlow(
        GetArticleTasksWithState.Params(
            uid = user.uid,
            selectedOffset = todayOffset,
            todayOffset = todayOffset,
        ),
    ).successDataFlow
    val meditationFlow = getMeditationTaskWithState.invokeWithFlow(
        GetMeditationTaskWithState.Params(
            uid = user.uid,
            selectedOffset = todayOffset,
            todayOffset = todayOffset,
        ),
    ).successDataFlow
    // combine first emits only after each flow has emitted once, then again whenever either flow
    // emits. The trailing collect keeps this call suspended for as long as the flows keep running.
    combine(
        articleFlow,
        meditationFlow,
    ) { articleTasks, meditationTask ->
        onArticleTasksLoaded(articleTasks)
        // A null list does not set hasError; only an empty, non-null list does.
        if (articleTasks?.isEmpty() == true) {
            todayTasksState.update { it.copy(hasError = true) }
        }
        articleTasks to meditationTask
    }.collect()
}
