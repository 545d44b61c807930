/*
 * Builds the list of meditation tasks shown on the home screen for one user and day, either once
 * through execute or as a live flow through executeWithFlow. The flow work is handed to
 * GetMeditationTaskWithStateExecuteWithFlowCollector, which receives this use case, the params,
 * the result channel and an optional parent performance trace. The helpers here are internal so
 * that collaborators such as GetTasksForUserJourneyProducer and GetGoalTasksBlock, which are given
 * this instance, can reach the injected use cases and shared lookups. When a section load fails
 * with NoInternetException, it is reported to ThriveApplication.handleException and then turned
 * into an empty or null result instead of being thrown.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.resultChannelFlow
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.domain.usecase.journey.GetAllJourneySectionByJourneyIdsUseCase
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import java.util.Date
import javax.inject.Inject

const val TAG = "GetMeditationTask"

@Suppress("LongParameterList")
class GetMeditationTaskWithState @Inject constructor(
    internal val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    internal val getAllJourneySectionUseCase: GetAllJourneySectionUseCase,
    internal val getUserUseCase: GetUserUseCase,
    internal val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    internal val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    internal val getAllJourneySectionByJourneyIdsUseCase: GetAllJourneySectionByJourneyIdsUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<MeditationTaskModel>, GetMeditationTaskWithState.Params>(coroutineDispatcher) {

    // Goal tasks are stored under a "goal_"-prefixed key.
    internal fun getCompletedAt(allCompletedTasks: Map<String, Long?>, isFromGoals: Boolean, id: String): Long {
        // For example, id "abc" with isFromGoals true looks up "goal_abc". A missing key and a
        // stored null both give 0L, so callers cannot tell "never completed" from "completed at
        // 0".
        val key = if (isFromGoals) "goal_$id" else id
        return allCompletedTasks[key] ?: 0L
    }

    /**
     * Emits the meditation task list of the user's active meditation journey for one journey
     * state; the work is done by [GetTasksForUserJourneyProducer].
     */
    internal fun getTasksForUserJourney(
        allActiveJourneys: List<JourneysModel>,
        userJourneyModel: UserJourneyModel,
        meditationCompletedTasks: Map<String, UserProgressTaskModel>,
        isOnCurrentDay: Boolean,
        activeMeditationJourneySectionRank: Int,
        parentTraceName: String?,
        isToday: Boolean
    ): Flow<Result<List<MeditationTaskModel>>> = channelFlow {
        // The producer gets this use case as its state and sends into this channelFlow's scope.
        // The flow stays open while the cohort collection inside the producer keeps running.
        GetTasksForUserJourneyProducer(
            meditationCompletedTasks,
            userJourneyModel,
            isOnCurrentDay,
            activeMeditationJourneySectionRank,
            allActiveJourneys,
            this@GetMeditationTaskWithState,
            isToday,
            parentTraceName
        ).invoke(this)
    }

    /** Section variants of a journey at a rank (one per cohort); a failure gives an empty list. */
    internal suspend fun getAllJourneySections(
        journeyId: String?,
        rank: Int,
        trace: PerformanceTrace
    ): List<JourneysSectionModel> {
        // A null journeyId becomes the empty string, so the request is still made instead of
        // failing here.
        val result = getAllJourneySectionUseCase(GetAllJourneySectionUseCase.Params(journeyId.orEmpty(), rank))
        if (result is Result.Failure) {
            // Only NoInternetException is reported to the application; any other failure only
            // marks the trace as failed.
            if (result.exception == AtomException.NoInternetException) {
                ThriveApplication.handleException(AtomException.NoInternetException)
            }
            // The trace is failed, but the caller still gets an empty list. An empty result can
            // therefore mean either no sections or a failed load.
            trace.fail(result.exception)
        }
        return result.dataOrNull().orEmpty()
    }

    /** The section a completed task came from, or null when it can't be loaded. */
    internal suspend fun loadCompletedSection(
        journeyId: String,
        sectionRank: Int
    ): Triple<String, Int, JourneysSectionModel>? {
        // Unlike getAllJourneySections, this method does not touch a trace, and it reports only
        // NoInternetException.
        val result = getJourneySectionByRankUseCase(GetJourneySectionByRankUseCase.Params(journeyId, sectionRank))
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleException(AtomException.NoInternetException)
        }
        // Any failure or missing data gives null. The Triple keeps the journey id and rank beside
        // the section so callers can match it back to the task it came from.
        return result.dataOrNull()?.let { Triple(journeyId, sectionRank, it) }
    }

    /**
     * Delegates to the flow version and waits for its first final result.
     */
    override suspend fun execute(parameters: Params): Result<List<MeditationTaskModel>> =
        executeWithFlow(parameters).firstSuccessOrFailure()

    /**
     * Re-emits the task list whenever the selected day's progress, the user, the user's
     * meditation journey or the cohorts change.
     */
    override fun executeWithFlow(parameters: Params): Flow<Result<List<MeditationTaskModel>>> {
        TimeLogger.logMessage { "GetMeditationTaskWithState executeWithFlow" }
        // Stays null when no parent trace name is given, and the collector then runs without a
        // parent trace.
        val homeTrace: PerformanceTrace? = parameters.parentTraceName?.let { traceName ->
            PerformanceTracer.getInstance().getActiveTrace(traceName)
        }
        return resultChannelFlow {
            // coroutineScope makes this block wait for every child the collector starts before the
            // result flow ends. A failure in any child cancels the others.
            coroutineScope {
                GetMeditationTaskWithStateExecuteWithFlowCollector(
                    this@GetMeditationTaskWithState, parameters, this@resultChannelFlow, homeTrace
                ).invoke(this)
            }
        }
    }

    // Journey tasks after the first one of each journey count as bonus tasks.
    internal fun getBonusTaskIds(meditations: List<MeditationTaskModel>): List<String> {
        // Example: journey A has tasks a3, a1, a2 with ranks 3, 1, 2. Sorting gives a1, a2, a3,
        // and dropping the first leaves a2 and a3 as bonus ids. Goal tasks are excluded before
        // grouping, and tasks with a null id are skipped.
        return meditations
            .filter { !it.isFromGoals }
            .groupBy { it.journeyId }
            .mapValues { (_, tasks) -> tasks.sortedBy { it.rank }.drop(1).mapNotNull { it.id } }
            .values
            .flatten()
    }

    /** Completed goal tasks: every task of each (journey, section rank) entry, marked as goal task. */
    internal suspend fun getGoalTasks(
        allJourneys: List<JourneysModel>,
        journeyRanks: List<Triple<String, Int, Date>>
    ): List<MeditationTaskModel> = coroutineScope {
        // Running the block inside coroutineScope means any coroutines it starts in this scope
        // finish, or fail together, before the list is returned.
        GetGoalTasksBlock(journeyRanks, allJourneys, this@GetMeditationTaskWithState)(this)
    }

    /**
     * The parentTraceName field is optional; isToday defaults to true, so callers only pass it for
     * another day.
     */
    data class Params(
        val uid: String,
        val selectedOffset: Long,
        val todayOffset: Long,
        val isToday: Boolean = true,
        val parentTraceName: String? = null
    ) : BaseUseCase.Parameters()

}
