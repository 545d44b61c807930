/*
 * Fetches the completed article tasks for the active journey. It passes the request offsets, the
 * completed-task map, the journey ID and all active journeys to the getCompletedArticleTasks use
 * case held by GetArticleTasksWithState, and logs through TimeLogger before and after the call.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import kotlinx.coroutines.CoroutineScope
import com.lorberia.thrive.data.onFailure

class CompletedTasksAsync(
    private val state: GetArticleTasksWithState,
    private val parameters: GetArticleTasksWithState.Params,
    private val articleCompletedTasks: MutableMap<String, UserProgressTaskModel>,
    private val activeArticleJourneyID: String,
    private val allActiveJourneys: MutableList<JourneysModel>,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): List<ArticleTaskModel> {
        TimeLogger.logMessage(CompletedTasksStartLog)
        val completedResult = state.getCompletedArticleTasks.invoke(
            GetCompletedArticleTasks.Params(
                parameters.todayOffset,
                parameters.selectedOffset,
                articleCompletedTasks,
                activeArticleJourneyID,
                allActiveJourneys
            )
        )

        // When dataOrNull gives null, an empty list is returned, so callers never receive null
        // here.
        val finalResult: List<ArticleTaskModel> =
            completedResult.dataOrNull() ?: emptyList()
        TimeLogger.logMessage(CompletedTasksSuccessLog)
        return finalResult
    }
}
