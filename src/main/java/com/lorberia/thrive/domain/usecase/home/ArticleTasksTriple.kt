package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.cohorts.CohortManager
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressMetaData
import com.lorberia.thrive.domain.model.user.UserProgressModel
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

    /*
    *
    * Function where all the task combined together
    *
    */
    internal suspend fun GetArticleTasksWithState.handleArticleTriple(
        triple: Triple<Result<UserModel>,Result<UserProgressModel>,Result<UserProgressMetaData>>,
        userTrace: PerformanceTrace,
        userProgressTrace: PerformanceTrace,
        params: GetArticleTasksWithState.Params,
        allJourneysAsync: Deferred<List<JourneysModel>>,
        coroutineScope: CoroutineScope,
        resultChannelFlow: ProducerScope<Result<List<ArticleTaskModel>>>
    ) {
        // Destructure the Triple: user, user progress and user progress metadata (for dayCompletionMap)
        val (
            userModelSuccess,
            dayProgress,
            userProgressMetaDataSuccess) = triple
        // A day without a progress document (nothing done on it yet) is an empty day, as the
        // meditation list reads it (MeditationTaskStateHandler).
        val userProgressModelSuccess = dayProgress.takeUnless {
            it is Result.Failure && it.exception is AtomException.NoDocumentFound
        } ?: Result.success(UserProgressModel())

        // Each trace succeeds independently, even if the other result failed.
        if (userModelSuccess is Result.Success) {
            userTrace.succeed()
            TimeLogger.logMessage { "GetArticleTasksWithState article user trace time" }
        }
        if (userProgressModelSuccess is Result.Success) {
            userProgressTrace.succeed()
            TimeLogger.logMessage { "GetArticleTasksWithState article progress trace time" }
        }

        // Any other non-success result for progress, user or metadata ends the call without
        // sending anything.
        if (userProgressModelSuccess !is Result.Success) return

        if (userModelSuccess !is Result.Success) return

        if (userProgressMetaDataSuccess !is Result.Success) return
        // Metadata keys arrive as strings; toInt throws NumberFormatException on a non-numeric
        // key.
        val dayCompletionMap = userProgressMetaDataSuccess.data.dayCompletionMap.mapKeys { it.key.toInt() }
        // The journey to monitor is the user's active article journey
        val userPreferences = userModelSuccess.data
        // A missing active article entry becomes the string "null" through toString, and that
        // string is still used as the journey ID.
        val activeUserArticleJourneyID = userPreferences
            .active[JourneyTypeModel.getType("ARTICLE")]
            .toString()

        val userProgressJourney =
            getUserJourneyByJourneyIdUseCase.invokeWithFlow(
                GetUserJourneyByJourneyIdUseCase.Params(
                    activeUserArticleJourneyID,
                    params.uid
                )
            )
        // Each new cohort or journey emission cancels the running combine round through
        // collectLatest, so only the newest state is sent.
        combine(
            flow = CohortManager.filteredCohorts,
            flow2 = userProgressJourney,
            transform = { cohorts, userJourney -> cohorts to userJourney }

        ).collectLatest { cohortAndUserProgressJourney ->

            // Save the article IDs of tasks that were completed by the user so far
            // then collects info about the current "active" journey from the user's account
            combineArticleTasks(
                cohortAndUserProgressJourney = cohortAndUserProgressJourney,
                allJourneysAsync = allJourneysAsync,
                userProgressModelSuccess = userProgressModelSuccess,
                activeUserArticleJourneyID = activeUserArticleJourneyID,
                coroutineScope = coroutineScope,
                resultChannelFlow = resultChannelFlow,
                params = params,
                userModelSuccess = userModelSuccess,
                dayCompletionMap = dayCompletionMap
            )

        }
    }
