/*
 * Builds the home screen's list of goal tasks for a user's day at a selected offset.
 * executeWithFlow listens to that day's progress and, for each successful update, loads the active
 * journeys. It then marks every allotted goal rank as complete or current and hands the ranks to
 * getAllTasks, which fetches the sections in parallel and turns their tasks into meditation tasks.
 * Up to five of them, shuffled, are sent out. execute reuses the same flow for a one-shot answer,
 * and anything thrown on the way becomes a failed Result.
 */
package com.lorberia.thrive.domain.usecase.home

import android.annotation.SuppressLint
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.consumeFirst
import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import com.lorberia.thrive.data.firstSuccessOrFailure

class GetGoalsTasksUseCase @Inject constructor(
    private val getUserUseCase: GetUserUseCase,
    private val getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    private val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    private val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<List<BaseTaskModel>, GetGoalsTasksUseCase.Params>(coroutineDispatcher) {

    @SuppressLint
    override suspend fun execute(parameters: Params): Result<List<BaseTaskModel>> {
        // Delegating to executeWithFlow keeps the one-shot call and the flow on the same steps, so
        // a change to the task logic only needs to be made there.
        val flow = executeWithFlow(parameters)
        //unwrap the flow
        return flow.firstSuccessOrFailure(true)
    }

    override fun executeWithFlow(parameters: Params): Flow<Result<List<BaseTaskModel>>> {
        // One list is sent per progress update that reaches collect, so the flow stays open and
        // re-emits for as long as the progress flow keeps producing.
        return channelFlow<Result<List<BaseTaskModel>>> {
            coroutineScope {
                getOffsetUserDayProgressUseCase.invokeWithFlow(
                    GetOffsetUserDayProgressUseCase.Params(
                        parameters.uid,
                        parameters.selectedOffset
                    )
                )
                    .getSuccessDataFlow()
                    .collect { dayProgress ->
                        // first result that is not an intermediate loading state
                        val allJourneys = ThriveApplication.getInstance().appDataModel
                            .getAllActiveJourneysUseCase
                            .invokeWithFlow(GetAllActiveJourneysUseCase.Params())
                            .consumeFirst()
                            .requireData()
                        // Only finished tasks flagged as coming from goals count, reduced to
                        // journey id and section rank, so any task in a finished section marks
                        // that whole rank complete.
                        val completedGoalTasks =
                            dayProgress.tasks.values.filter { it.isFromGoals }
                                .map { Pair(it.journeyId, it.journeySectionRank.toInt()) }
                        // For example, a goal for journey "a" with allotted ranks 1 and 2, plus a
                        // finished goal task at ("a", 1), gives ("a", 1, COMPLETE) and ("a", 2,
                        // CURRENT).
                        val journeyRanks = dayProgress.dayGoals.map { goal ->
                            goal.allottedRanks.map { rank ->
                                val journeyId = goal.journeyId
                                val journeySectionRank = rank.toInt()
                                val pair = Pair(journeyId, journeySectionRank)
                                val state = if (completedGoalTasks.contains(pair)) {
                                    State.COMPLETE
                                } else {
                                    State.CURRENT
                                }
                                Triple(journeyId, journeySectionRank, state)
                            }
                        }.flatten()
                        val allTasks: List<BaseTaskModel> =
                            getAllTasks(
                                allJourneys = allJourneys,
                                journeyRanks = journeyRanks
                            )
                        // A section can hold several tasks, so the five may all come from one
                        // rank. With fewer than five tasks all of them are sent, and with none an
                        // empty list is sent as a success.
                        send(Result.success(allTasks.shuffled().take(5)))
                    }
            }
        }.catch { exception ->
            val ex = exception as? Exception ?: Exception(exception)
            emit(Result.failed(ex))
        }
    }

    /**
     * Both values go unchanged to the day progress use case, which decides which day the tasks
     * belong to.
     */
    data class Params(
        val uid: String,
        val selectedOffset: Long
    ) : BaseUseCase.Parameters()

    private suspend fun getAllTasks(
        allJourneys: List<JourneysModel>,
        journeyRanks: List<Triple<String, Int, State>>
    ): List<BaseTaskModel> = coroutineScope {
        val deferred = journeyRanks.map { (journeyId, rank, state) ->
            val journey = allJourneys.first { it.id == journeyId }
            async {
                val journeySectionByRankResult = getJourneySectionByRankUseCase.invoke(
                    GetJourneySectionByRankUseCase.Params(journeyId, rank)
                )
                // A missing connection is reported to the application handler as well. requireData
                // on the next line still runs for every failure, so this branch adds a report and
                // does not recover.
                if (journeySectionByRankResult is Result.Failure) {
                    if (journeySectionByRankResult.exception == AtomException.NoInternetException) {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    }
                }
                val journeySectionModel = journeySectionByRankResult.requireData()
                val sectionId = journeySectionModel.id.toString()

                // Null task entries are dropped. Every task of the section takes the rank's state,
                // and its journey fields are copied from the matched journey.
                journeySectionModel.tasks.values.filterNotNull().map { taskModel ->
                    MeditationTaskModel(
                        durationMin = taskModel.durationMin,
                        rank = taskModel.rank,
                        title = taskModel.title,
                        state = state,
                        journeyId = journeyId,
                        journeyTitle = journey.title,
                        journeyPreferences = journey.availablePreferences,
                        taskSubscriptionType = journey.subscriptionType,
                        taskType = JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType,
                        journeyDuration = journey.journeyDuration,
                        audioArticlesEnabled = journey.audioArticlesEnabled,
                        journeySectionId = sectionId,
                        journeySectionRank = rank.toLong(),
                        variants = taskModel.variants,
                        voices = taskModel.voices,
                        techniques = taskModel.techniques,
                        isFromLinearJourney = journey.isLinearJourney,
                        id = taskModel.id.toString(),
                        isFromGoals = true
                    )
                }
            }
        }
        /**
         * awaitAll keeps the order of journeyRanks, so tasks come out grouped by goal and rank
         * before the shuffle.
         */
        deferred.awaitAll().flatten()
    }
}
