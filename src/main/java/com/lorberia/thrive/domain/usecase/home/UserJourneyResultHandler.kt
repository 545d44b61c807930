/*
 * Turns one user-journey result into ordered lists of meditation tasks and sends them to a
 * producer channel. On success it marks the trace as succeeded, stores the journey's active
 * section rank and starts building goal tasks in the background. It then collects the task flow
 * from GetMeditationTaskWithState and, for each emission, puts current tasks before completed
 * ones. It marks uncompleted bonus tasks and sends the result. Failures are only logged, and
 * loading states of the journey result send nothing.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * The constructor fields bundle everything one invocation needs;
 * activeMeditationJourneySectionRank is the only mutable field and is overwritten on every
 * successful journey result.
 */
internal class UserJourneyResultHandler(
    val getUserJourneyTrace: PerformanceTrace,
    var activeMeditationJourneySectionRank: Int,
    val scope: CoroutineScope,
    val state: GetMeditationTaskWithState,
    val allActiveJourneysAsync: Deferred<List<JourneysModel>>,
    val meditationCompletedTasks: Map<String, UserProgressTaskModel>,
    val isOnCurrentDay: Boolean,
    val parameters: GetMeditationTaskWithState.Params,
    val goalsCompletedTasks: List<Triple<String, Int, Date>>,
    val resultChannel: ProducerScope<Result<List<MeditationTaskModel>>>,
    val completedAtMap: Map<String, Long?>,
) {
    /**
     * Suspends until the task flow finishes collecting, so the caller stays busy for the life of
     * that flow.
     */
    suspend operator fun invoke(userJourneyResult: Result<UserJourneyModel>) {
        when (userJourneyResult) {
            is Result.Failure -> Timber.d(userJourneyResult.exception)
            is Result.Success -> {
                // The trace is marked successful only here, so failures and loading states leave
                // it unfinished.
                getUserJourneyTrace.succeed()
                activeMeditationJourneySectionRank = userJourneyResult.data.activeJourneySectionRank.toInt()
                // Goal tasks are computed concurrently with the journey task flow; the Deferred
                // keeps its value, so each later emission reuses the same goal list instead of
                // recomputing it.
                val goalsTasks = scope.async {
                    val allActiveJourneys = allActiveJourneysAsync.await()
                    state.getGoalTasks(allActiveJourneys, goalsCompletedTasks)
                }
                // collectLatest cancels processing of an older emission when a newer one arrives,
                // so only the latest task list is fully sent.
                state.getTasksForUserJourney(
                    allActiveJourneysAsync.await(),
                    userJourneyResult.data,
                    meditationCompletedTasks,
                    isOnCurrentDay,
                    activeMeditationJourneySectionRank,
                    parameters.parentTraceName,
                    parameters.isToday,
                ).collectLatest { tasksResult ->
                    val result = try {
                        when (tasksResult) {
                            is Result.Failure -> Result.Failure(tasksResult.exception)
                            is Result.Success -> {

                                // Example: journey tasks [A CURRENT, B COMPLETE] plus goal task G
                                // give [A, then B and G ordered by completion time]; tasks in any
                                // other state are dropped.
                                val allCompleteTasks = tasksResult.data.filter {
                                    it.state == State.COMPLETE
                                } + goalsTasks.await()

                                val sortedCompletedTasks = allCompleteTasks
                                    .sortedBy {
                                        // isFromGoals tells getCompletedAt whether to look up a
                                        // goal task or a journey task in completedAtMap.
                                        state.getCompletedAt(completedAtMap, it.isFromGoals, it.id.toString())
                                    }

                                // Current tasks first, then completed ones ordered by completion time
                                val orderedMeditationTasks =
                                    tasksResult.data.filter { it.state == State.CURRENT } + sortedCompletedTasks

                                Result.Success(orderedMeditationTasks)
                            }
                            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(tasksResult.isCacheFetchSuccessful)
                            is Result.Loading.FromCache -> Result.loadingFromCache()
                        }
                    } catch (exception: Exception) {
                        // Any exception here, including one from awaiting the goal tasks, is
                        // turned into a failure result instead of ending the flow.
                        Result.failed(exception)
                    }

                    // Non-success results give an empty list, so bonus lookup still runs safely
                    // for loading and failure states.
                    val uncompletedBonusTaskIds = state.getBonusTaskIds(
                        result.dataOrNull() ?: emptyList()
                    )

                    val bonusTaskResult = try {
                        when (result) {
                            is Result.Failure -> Result.Failure(result.exception)
                            is Result.Success -> {

                                // Models are changed in place, so the flag and subscription type
                                // also show on the objects held in the earlier lists.
                                result.data.forEach { meditationTaskModel ->
                                    if(uncompletedBonusTaskIds.contains(meditationTaskModel.id)) {
                                        meditationTaskModel.apply {
                                            isBonusTask = true
                                            taskSubscriptionType = "PLUS"
                                        }
                                    }
                                }

                                Result.Success(result.data)
                            }
                            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                            is Result.Loading.FromCache -> Result.loadingFromCache()
                        }
                    } catch (exception: Exception) {
                        Result.failed(exception)
                    }
                    // send suspends while the channel cannot take more items, which holds back
                    // collection of the next emission.
                    resultChannel.send(bonusTaskResult)
                }
            }
            is Result.Loading.FromNetwork -> Unit
            is Result.Loading.FromCache -> Unit
        }
    }
}
