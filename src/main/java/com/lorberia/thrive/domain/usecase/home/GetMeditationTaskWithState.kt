package com.lorberia.thrive.domain.usecase.home

import android.annotation.SuppressLint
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
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

/**
 * This is the log tag shared by the home use cases in this package.
 */
const val TAG = "GetMeditationTask"

@Suppress("LongParameterList")
class GetMeditationTaskWithState @Inject constructor(
    internal val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    internal val getAllJourneySectionUseCase: GetAllJourneySectionUseCase,
    internal val getUserUseCase: GetUserUseCase,
    internal val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    internal val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    internal val getAllJourneySectionByJourneyIdsUseCase: GetAllJourneySectionByJourneyIdsUseCase,
    @IoDispatcher val coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<MeditationTaskModel>, GetMeditationTaskWithState.Params>(coroutineDispatcher) {

    // Goal tasks are stored under a "goal_"-prefixed key.
    internal fun getCompletedAt(allCompletedTasks: Map<String, Long>, isFromGoals: Boolean, id: String): Long {
        // For example, id "abc" with isFromGoals set is looked up as "goal_abc".
        val key = if (isFromGoals) "goal_$id" else id
        // A task that is missing from the map reads as 0L.
        return allCompletedTasks[key] ?: 0L
    }

    internal suspend fun getTasksForUserJourney(
        allActiveJourneys: List<JourneysModel>,
        userJourneyModel: UserJourneyModel,
        meditationCompletedTasks: Map<String, UserProgressTaskModel>,
        isOnCurrentDay: Boolean,
        activeMeditationJourneySectionRank: Int,
        parentTraceName: String?,
        isToday: Boolean
    ): Flow<Result<List<MeditationTaskModel>>> {
        // A failure while building the tasks reaches the collector as a Result.failed value rather
        // than as a thrown exception.
        return channelFlow {
            val tasks = allActiveJourneys
                .filter { it.id == userJourneyModel.journeyId }
                .flatMap { journey -> journey.getMeditationTasks(activeMeditationJourneySectionRank) }
                .map { task -> task.copy(isCompleted = meditationCompletedTasks.containsKey(task.id)) }
            send(Result.success(tasks))
        }.catch { exception ->
            emit(Result.failed(Exception(exception)))
        }
    }

    @SuppressLint
    override suspend fun execute(parameters: Params): Result<List<MeditationTaskModel>> {
        return try {
            // Any exception thrown while building the list, including one from an inner use case,
            // is caught below and turned into Result.failed instead of propagating.
            Result.success(coroutineScope {
                TimeLogger.logMessage { "GetMeditationTaskWithState coroutineScope" }
                // A failed user lookup is not an error here: the user becomes null and every later
                // list is empty, so the result is a success with no tasks.
                val user = (getUserUseCase.execute(GetUserUseCase.Params(parameters.uid)) as? Result.Success)?.data
                val userJourneys = user?.activeJourneys.orEmpty()
                val allActiveJourneys = (getAllJourneySectionByJourneyIdsUseCase.execute(
                    GetAllJourneySectionByJourneyIdsUseCase.Params(userJourneys.map { it.journeyId })
                ) as? Result.Success)?.data.orEmpty()
                val dayProgress = (getOffsetUserDayProgressUseCase.execute(
                    GetOffsetUserDayProgressUseCase.Params(parameters.uid, parameters.selectedOffset)
                ) as? Result.Success)?.data
                val meditationCompletedTasks = dayProgress?.meditationTasks.orEmpty()
                // Both offsets are counted the same way, so equality means the selected day is
                // today.
                val isOnCurrentDay = parameters.selectedOffset == parameters.todayOffset
                // Each journey's flow emits exactly one value, so first() reads it; a failed
                // result for a journey contributes no tasks instead of failing the whole list.
                val journeyTasks = userJourneys.flatMap { userJourney ->
                    val result = getTasksForUserJourney(
                        allActiveJourneys,
                        userJourney,
                        meditationCompletedTasks,
                        isOnCurrentDay,
                        userJourney.activeSectionRank,
                        parameters.parentTraceName,
                        parameters.isToday
                    ).first()
                    (result as? Result.Success)?.data.orEmpty()
                }
                // Goal tasks are built from the same journeys and active section ranks as the
                // journey tasks, only marked isFromGoals, and their completion is not set from the
                // day's progress.
                val goalTasks = getGoalTasks(
                    allActiveJourneys,
                    userJourneys.map { Triple(it.journeyId, it.activeSectionRank, it.startedAt) }
                )
                (journeyTasks + goalTasks).sortedWith { a, b -> if (a.rank <= b.rank) -1 else 1 }
            })
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override fun executeWithFlow(parameters: Params): Flow<Result<List<MeditationTaskModel>>> {
        TimeLogger.logMessage { "GetMeditationTaskWithState executeWithFlow" }
        val homeTrace: PerformanceTrace? = parameters.parentTraceName?.let { traceName ->
            PerformanceTracer.traceInstance().getTrace(traceName)
        }
        // The home trace stops only after the result has been sent, so it also measures the time
        // spent waiting for the collector to receive it.
        return channelFlow {
            coroutineScope {
                send(execute(parameters))
                homeTrace?.stop()
            }
        }.catch { exception ->
            emit(Result.failed(Exception(exception)))
        }
    }

    // Journey tasks after the first one of each journey count as bonus tasks.
    internal fun getBonusTaskIds(meditations: List<MeditationTaskModel>): List<String> {
        // Tasks are grouped per journey and sorted by rank, and the lowest-ranked one is dropped.
        // For example, ranks 1, 2 and 3 in one journey give the ids of ranks 2 and 3; tasks with a
        // null id are skipped.
        return meditations
            .filter { !it.isFromGoals }
            .groupBy { it.journeyId }
            .mapValues { (_, tasks) -> tasks.sortedBy { it.rank }.drop(1).mapNotNull { it.id } }
            .values
            .flatten()
    }

    internal suspend fun getGoalTasks(
        allJourneys: List<JourneysModel>,
        journeyRanksMap: List<Triple<String, Int, Date>>
    ): List<MeditationTaskModel> = coroutineScope {
        journeyRanksMap.flatMap { (journeyId, rank, _) ->
            allJourneys
                .filter { it.id == journeyId }
                .flatMap { journey -> journey.getMeditationTasks(rank) }
                .map { it.copy(isFromGoals = true) }
        }
    }

    /**
     * The offsets are compared only to each other, and isToday defaults to true when the caller
     * does not set it.
     */
    data class Params(
        val uid: String,
        val selectedOffset: Long,
        val todayOffset: Long,
        val isToday: Boolean = true,
        val parentTraceName: String? = null
    ) : BaseUseCase.Parameters()

}
