/*
 * Produces the task list for one user journey into a channel. It first starts loading the sections
 * of every journey that has completed progress in the background. It then handles two early exits:
 * no progress on a day that is not current sends an empty list, and an active section rank beyond
 * the journey's duration throws JourneyCompleted. Otherwise the tasks are rebuilt by
 * buildUserJourneyTasks each time the filtered cohorts change, and that call receives the pending
 * sections, the trace and the channel.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.cohorts.CohortManager
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.domain.usecase.journey.GetAllJourneySectionByJourneyIdsUseCase
import com.lorberia.thrive.helpers.performance.AppTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

import timber.log.Timber

internal class GetTasksForUserJourneyProducer(
    private val meditationCompletedTasks: Map<String, UserProgressTaskModel>,
    private val userJourneyModel: UserJourneyModel,
    private val isOnCurrentDay: Boolean,
    private val activeMeditationJourneySectionRank: Int,
    private val allActiveJourneys: List<JourneysModel>,
    private val state: GetMeditationTaskWithState,
    private val isToday: Boolean,
    private val parentTraceName: String?
) {


    suspend fun invoke(scope: ProducerScope<Result<List<MeditationTaskModel>>>) {

        // distinct ensures each journey is requested once, even when many completed tasks belong
        // to it.
        val progressJourneyIds = meditationCompletedTasks.values.map { it.journeyId }.distinct()

        // Sections of every journey with progress are loaded in the background while the tasks are built.
        val allProgressSectionsAsync = scope.async {
            val result = state.getAllJourneySectionByJourneyIdsUseCase.invoke(
                GetAllJourneySectionByJourneyIdsUseCase.Params(progressJourneyIds)
            )
            if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
                ThriveApplication.handleException(AtomException.NoInternetException)
            }
            // A failed load gives an empty map, so missing sections look the same as having no
            // progress.
            result.dataOrNull() ?: mapOf()
        }

        // The cast assumes createTrace returns an AppTrace; any other type throws
        // ClassCastException here.
        val getTasksForUserJourneyTrace = PerformanceTracer.getInstance().createTrace(
            "getTasksForUserJourney",
            listOf("useCase" to "GetMeditationTaskWithState")
        ) as AppTrace

        getTasksForUserJourneyTrace.start()

        // Each cohort emission below receives a fresh copy of this list, so separate builds never
        // share one mutable list.
        val journeyTasks = mutableListOf<MeditationTaskModel>()

        var currentJourneyId = userJourneyModel.journeyId

        // Execution stops after this send. The journey lookup and the collection below
        // do not run, so a consumer gets only the empty list.
        if (meditationCompletedTasks.isEmpty() && !isOnCurrentDay) {
            getTasksForUserJourneyTrace.succeed()
            scope.send(Result.Success(emptyList()))
            return
        }

        Timber.d("activeJourneySection", activeMeditationJourneySectionRank.toString())

        // first throws NoSuchElementException when the user's journey is not among the active
        // journeys.
        val journey = allActiveJourneys.first { journeysModel -> journeysModel.id == currentJourneyId }

        // Example: with a journey duration of 21, rank 22 throws JourneyCompleted while rank 21
        // continues. The trace is succeeded first, so this case counts as success, not failure.
        if (activeMeditationJourneySectionRank > journey.journeyDuration) {
            getTasksForUserJourneyTrace.succeed()
            throw AtomException.JourneyCompleted(currentJourneyId)
        }

        // collectLatest cancels an unfinished build when new cohorts arrive, so only the build for
        // the latest cohorts runs to the end. invoke returns only when the cohort flow completes.
        CohortManager.filteredCohorts.collectLatest { cohorts ->
            buildUserJourneyTasks(
                cohorts = cohorts,
                isOnCurrentDay = isOnCurrentDay,
                isToday = isToday,
                activeMeditationJourneyId = currentJourneyId,
                activeMeditationJourneySectionRank = activeMeditationJourneySectionRank,
                parentTraceName = parentTraceName,
                userJourneyModel = userJourneyModel,
                result = journeyTasks.toMutableList(),
                allProgressSectionsAsync = allProgressSectionsAsync,
                meditationCompletedTasks = meditationCompletedTasks,
                getTasksForUserJourneyTrace = getTasksForUserJourneyTrace,
                scope = scope,
                state = state,
                allActiveJourneys = allActiveJourneys
            )
        }

    }
}
