/*
 * Handles each combined pair of user-progress and user results, which arrive as one pair per call.
 * It stops on a user failure, or on any progress failure except a missing document. Otherwise it
 * marks both traces as succeeded and derives completion times, a today flag and the split of
 * meditation tasks into goal and non-goal tasks. It writes the active meditation journey id into a
 * shared Ref, then collects that journey's flow through UserJourneyResultHandler. The section rank
 * is read from its Ref when the handler is built, so the handler gets the value current at that
 * moment.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.exceptionOrNull
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.collectLatest
import kotlin.Pair
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class MeditationTaskStateHandler(
    private val userTraceSpan: PerformanceTrace,
    private val userProgressTrace: PerformanceTrace,
    private val parameters: GetMeditationTaskWithState.Params,
    private val activeMeditationJourneyId: Ref.ObjectRef<String>,
    private val state: GetMeditationTaskWithState,
    private val resultChannel: ProducerScope<Result<List<MeditationTaskModel>>>,
    private val activeMeditationJourneySectionRank: Ref.IntRef,
    private val coroutineScope: CoroutineScope,
    private val allActiveJourneysAsync: Deferred<List<JourneysModel>>,
) {
    /**
     * Suspends until the journey flow ends; collectLatest cancels an unfinished handler call when
     * a newer journey result arrives.
     */
    suspend operator fun invoke(pair: Pair<Result<UserProgressModel>, Result<UserModel>>) {
        val (userProgressResult, userResult) = pair

        // Exit if there's an issue with the user data
        if (userResult !is Result.Success) {
            Timber.d(userResult.exceptionOrNull())
            // Returning before the succeed calls leaves both traces unmarked when user data is
            // missing.
            return
        }

        // A missing progress document is fine; any other failure stops here
        if (userProgressResult is Result.Failure && userProgressResult.exception !is AtomException.NoDocumentFound) {
            Timber.d(userProgressResult.exception)
            // NoDocumentFound falls through, so a user with no progress document still proceeds,
            // using an empty default progress below.
            return
        }

        // Both traces are marked only after both results have passed the checks above.
        userTraceSpan.succeed()
        userProgressTrace.succeed()

        // A NoDocumentFound failure gives null here, which is replaced by an empty
        // UserProgressModel.
        val userProgress = userProgressResult.dataOrNull() ?: UserProgressModel()
        // The early return above smart-casts userResult to Success, so data can be read directly.
        // The meditation entry in user.active is used first; otherwise activePrimaryHabitJourney's
        // string form goes into the shared Ref.
        val user = userResult.data

        val tasksCompletionMillis = userProgress.tasks.values.associate {
            // Keys are task ids as strings; if two tasks share an id string, the later one's time
            // wins.
            it.id.toString() to it.completedAt.time
        }

        // Whether the selected day is today
        val isCurrentDay = parameters.selectedOffset == parameters.todayOffset

        // Prepare journey data for processing
        activeMeditationJourneyId.element =
            user.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION] ?: user.activePrimaryHabitJourney.toString()

        // Filter tasks for meditation
        val nonGoalJourneyTaskList = userProgress.tasks.filter {
            // This stays a map with the same keys as userProgress.tasks, while the goal tasks
            // below become a plain list.
            it.value.type == "MEDITATION" && !it.value.isFromGoals
        }
        val goalsJourneyTasks = userProgress.tasks.values.filter { it.type == "MEDITATION" && it.isFromGoals }
        val currentJourneysDetailsList = goalsJourneyTasks.map {
            // The section rank is narrowed with toInt, so each triple holds journey id, section
            // rank and completion time.
            Triple(it.journeyId, it.journeySectionRank.toInt(), it.completedAt)
        }

        // Trace the journey lookup
        val performanceTrace = PerformanceTracer.getInstance().createTrace(
            "getUserJourneyByJourneyIdUseCase",
            listOf("useCase" to "GetMeditationTaskWithState")
        )

        // Load the active journey and collect its tasks
        state.getUserJourneyByJourneyIdUseCase.invokeWithFlow(
            GetUserJourneyByJourneyIdUseCase.Params(
                activeMeditationJourneyId.element,
                parameters.uid,
                true
            )
        )
            .onStart { resultChannel.send(Result.loadingFromCache()) }
            .collectLatest(
                UserJourneyResultHandler(
                    performanceTrace,
                    activeMeditationJourneySectionRank.element,
                    coroutineScope,
                    state,
                    allActiveJourneysAsync,
                    nonGoalJourneyTaskList,
                    isCurrentDay,
                    parameters,
                    currentJourneysDetailsList,
                    resultChannel,
                    tasksCompletionMillis,
                )::invoke
            )
    }
}
