/*
 * Builds the article task list for the active journey. The user journey's linear flag chooses
 * between the non-linear and linear task use cases held by GetArticleTasksWithState. Both branches
 * get the same offsets, completed-task map, journey data, user and cohorts, and only the linear
 * one also gets the day completion map. When the request is not for today's view, it logs and
 * returns an empty list instead.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.models.cohort.CohortModel
import kotlinx.coroutines.CoroutineScope
import com.lorberia.thrive.data.onFailure

class TodayResultAsync(
    private val parameters: GetArticleTasksWithState.Params,
    private val articleCompletedTasks: MutableMap<String, UserProgressTaskModel>,
    private val activeUserArticleJourney: UserJourneyModel,
    private val state: GetArticleTasksWithState,
    private val activeArticleJourneyID: String,
    private val activeArticleJourney: JourneysModel,
    private val userModel: Result<UserModel>,
    private val allActiveJourneys: MutableList<JourneysModel>,
    private val dayCompletionMap: Map<Int, Map<String, Float>>,
    private val appliedCohorts: List<CohortModel>,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): List<ArticleTaskModel> {
        TimeLogger.logMessage(TodayResultStartLog)
        // Fetches when the request is for today with no completed tasks, or when the selected
        // offset equals today's. For example, isToday false with both offsets 0 still fetches,
        // while isToday true with one completed task and offsets 0 and 1 exits early.
        if ((parameters.isToday and articleCompletedTasks.isEmpty())
            or (parameters.todayOffset == parameters.selectedOffset)) {
            val isLinearJourney = activeUserArticleJourney.isLinearJourney

            // Both branches cast userModel to Result.Success, so it must already be a success or
            // the cast throws ClassCastException.
            val todayResult = if (isLinearJourney.not()) {
                state.getNonLinearArticleTasks.invoke(
                    GetNonLinearArticleTasks.Params(parameters.todayOffset,
                        parameters.selectedOffset,
                        articleCompletedTasks,
                        activeArticleJourneyID, activeArticleJourney, activeUserArticleJourney,
                        (userModel as Result.Success).data,
                        allActiveJourneys, appliedCohorts)
                )
            } else {
                state.getLinearArticleTasks.invoke(
                    GetLinearArticleTasks.Params(parameters.todayOffset,
                        parameters.selectedOffset,
                        articleCompletedTasks,
                        activeArticleJourneyID, activeArticleJourney, activeUserArticleJourney,
                        (userModel as Result.Success).data,
                        allActiveJourneys, dayCompletionMap, appliedCohorts)
                )
            }

            // Returns a new mutable copy of the chosen use case's data.
            val finalResult = todayResult.requireData().toMutableList()
            TimeLogger.logMessage(TodayResultSuccessLog)
            return finalResult
        }

        TimeLogger.logMessage(TodayResultEarlyExitLog)
        return mutableListOf()
    }
}
