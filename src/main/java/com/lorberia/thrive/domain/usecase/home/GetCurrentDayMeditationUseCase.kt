/*
 * Works out the meditation tasks and their states for a selected day offset. If the metadata lists
 * that day as completed, the journey, section and completed task ids come from that day's
 * progress. When nothing is found and the selected day is today, the ids come instead from the
 * user's active meditation journey and that journey's active section. With both ids known, the
 * section is loaded and each task is marked COMPLETE or CURRENT. Failed sub-calls only trigger the
 * no-internet callback and leave defaults in place, while thrown exceptions become a failed
 * Result.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.home.TaskStatus
import com.lorberia.thrive.domain.model.home.toMeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByIdUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import javax.inject.Inject

const val MEDITATION = "MEDITATION"

class GetCurrentDayMeditationUseCase @Inject constructor(
    private val getJourneySectionByIdUseCase: GetJourneySectionByIdUseCase,
    private val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    private val getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    @IoDispatcher val coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<TaskStatus, GetCurrentDayMeditationUseCase.Params>(coroutineDispatcher) {
    override suspend fun execute(parameters: Params): Result<TaskStatus> {
        // An empty journeyId or sectionId means "not found" for the checks below. If no section is
        // ever loaded, the returned TaskStatus keeps rank 0 and empty lists.
        var journeyId = ""
        var sectionId = ""
        var rank = 0
        val taskIds = arrayListOf<String>()
        val meditationTasks = arrayListOf<MeditationTaskModel>()
        val statuses = arrayListOf<State>()
        return try {
            val userProgressMetaDataResult =
                getUserProgressMetaDataUseCase(GetUserProgressMetaDataUseCase.Params(parameters.uid))

            // Any failure or unexpected result yields an empty set, which skips the day-progress
            // lookup. For NoInternetException the application callback fires, but no error is
            // returned.
            val completedDays = when (userProgressMetaDataResult) {
                is Result.Failure -> {
                    if (userProgressMetaDataResult.exception == AtomException.NoInternetException)
                        ThriveApplication.onNoInternetException(AtomException.NoInternetException)
                    emptySet()
                }

                is Result.Success -> {
                    userProgressMetaDataResult.data.dayCompletionMap.keys
                }

                else -> emptySet()
            }
            // The map keys are strings, so the offset is converted first: a selectedOffset of 3
            // matches the key "3".
            if (completedDays.contains(parameters.selectedOffset.toString())) {
                val offsetUserDayProgressResult =
                    getOffsetUserDayProgressUseCase(GetOffsetUserDayProgressUseCase.Params(parameters.uid, parameters.selectedOffset))
                when (offsetUserDayProgressResult) {
                    is Result.Failure -> {
                        if (offsetUserDayProgressResult.exception == AtomException.NoInternetException)
                            ThriveApplication.onNoInternetException(AtomException.NoInternetException)
                    }

                    is Result.Success -> {
                        // Each MEDITATION task overwrites journeyId and sectionId, so with several
                        // such tasks the last one iterated wins, while every id is collected. A
                        // null id makes !! throw, and the catch below turns that into
                        // Result.failed.
                        offsetUserDayProgressResult.data.tasks.forEach {
                            when (it.value.type) {
                                "MEDITATION" -> {
                                    journeyId = it.value.journeyId
                                    sectionId = it.value.journeySectionId
                                    taskIds.add(it.value.id!!)
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }


            // For today, fall back to the user's active meditation journey
            if (journeyId.isEmpty() && parameters.selectedOffset == parameters.todayOffset) {
                // Only today gets this fallback. Other days with no recorded meditation keep empty
                // ids and return an empty TaskStatus.
                val userResult =
                    getUserUseCase(GetUserUseCase.Params(uid = parameters.uid))
                when (userResult) {
                    is Result.Failure -> {
                        if (userResult.exception == AtomException.NoInternetException)
                            ThriveApplication.onNoInternetException(AtomException.NoInternetException)
                    }

                    is Result.Success -> {
                        // Uses the MEDITATION entry of the active map first, then
                        // activePrimaryHabitJourney, then an empty string.
                        journeyId = userResult.data.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION]
                            ?: userResult.data.activePrimaryHabitJourney ?: ""
                    }

                    else -> {}
                }

                val userJourneyResult =
                    getUserJourneyByJourneyIdUseCase(GetUserJourneyByJourneyIdUseCase.Params(journeyId, parameters.uid))

                when (userJourneyResult) {
                    is Result.Failure -> {
                        if (userJourneyResult.exception == AtomException.NoInternetException)
                            ThriveApplication.onNoInternetException(AtomException.NoInternetException)
                    }

                    is Result.Success -> {
                        // On this path the section comes from the user's journey record, not from
                        // day progress.
                        sectionId = userJourneyResult.data.activeJourneySectionId
                    }

                    else -> {}
                }
            }

            // Both ids are required. If either is missing, no section is fetched.
            if (journeyId.isNotEmpty() && sectionId.isNotEmpty()) {
                val sectionResult =
                    getJourneySectionByIdUseCase(GetJourneySectionByIdUseCase.Params(journeyId, sectionId))

                when (sectionResult) {
                    is Result.Failure -> {
                        if (sectionResult.exception == AtomException.NoInternetException)
                            ThriveApplication.onNoInternetException(AtomException.NoInternetException)
                    }

                    is Result.Success -> {
                        val section = sectionResult.data
                        rank = section.rank
                        // Null task entries are dropped. One status is added per task, so
                        // meditationTasks and statuses stay index-aligned.
                        section.tasks.values.filterNotNull().forEach {
                            meditationTasks.add(it.toMeditationTaskModel())
                            statuses.add(getStatus(taskIds, it.toMeditationTaskModel()))
                        }
                    }

                    else -> {}
                }
            }
            // Returned as success even when a sub-call failed. Only thrown exceptions reach the
            // failure branch.
            Result.success(TaskStatus(journeyId, sectionId, rank, meditationTasks, statuses))
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * A task is COMPLETE when its id was recorded in the selected day's progress. For example,
     * taskIds ["a"] with section tasks a and b gives COMPLETE and CURRENT. On the today fallback,
     * taskIds is empty unless the day already had meditation tasks, so every task is CURRENT.
     */
    private fun getStatus(
        taskList: ArrayList<String>,
        meditationTaskModel: MeditationTaskModel
    ): State = if (taskList.contains(meditationTaskModel.id)) State.COMPLETE else State.CURRENT

    /**
     * selectedOffset is compared with todayOffset by equality to decide the fallback, and it is
     * also used as the day key string.
     */
    data class Params(
        val uid: String,
        val selectedOffset: Long,
        val todayOffset: Long
    ) : BaseUseCase.Parameters()
}
