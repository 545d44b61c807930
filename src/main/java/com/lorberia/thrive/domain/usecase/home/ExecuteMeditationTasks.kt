/*
 * Builds the meditation task list shown for a selected day. User, day progress, all journeys, the
 * user's journey and applied cohorts load concurrently in the caller's scope. The journey and
 * cohort loads start only after the user is awaited, because they need the active journey id. For
 * today, the active section's tasks become CURRENT models. On every day, the sections behind the
 * day's meditation progress are reloaded, states are set from that progress, and the result lists
 * other journeys' tasks before the active journey's, deduplicated by id.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.home.toMeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import timber.log.Timber
import com.lorberia.thrive.domain.model.user.tasks

class ExecuteMeditationTasks(
    private val params: GetMeditationTaskWithState.Params,
    private val useCase: GetMeditationTaskWithState
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): List<MeditationTaskModel> {
        val tasks = mutableListOf<MeditationTaskModel>()
        // Only today runs phase one. On other days, every task is rebuilt from that day's progress
        // in phase two.
        val isToday = params.selectedOffset == params.todayOffset

        TimeLogger.logMessage(ExecuteMeditationTasksLog)

        val allJourneysAsync =
            coroutineScope.async { ExecuteMeditationTasksAllJourneys() }
        val userDayProgressAsync =
            coroutineScope.async { ExecuteMeditationTasksUserDayProgress(useCase, params) }
        val userAsync = coroutineScope.async { ExecuteMeditationTasksUser(useCase, params) }
        // This blocks until the user loads. With no MEDITATION entry in the map, the id falls back
        // to activePrimaryHabitJourney as a string.
        val user = userAsync.await()
        var activeJourneyId =
            user.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION] ?: user.activePrimaryHabitJourney.toString()

        val userJourneyAsync = coroutineScope.async {
            ExecuteMeditationTasksUserJourney(
                useCase,
                activeJourneyId,
                params
            )
        }
        val appliedCohortsAsync =
            coroutineScope.async { ExecuteMeditationTasksAppliedCohorts(activeJourneyId) }

        val userDayProgress = userDayProgressAsync.await()
        // Keeps only progress entries typed exactly "MEDITATION". Their values drive both phase
        // two and the state rules below.
        val meditationTasks = userDayProgress
            .tasks
            .filter { it.value.type == "MEDITATION" }
        val journeys = allJourneysAsync.await()
        val userJourney = userJourneyAsync.await()
        val appliedCohort = appliedCohortsAsync.await()
        val finalRank = userJourney.activeJourneySectionRank.toInt()


        if (isToday) { //1st phase

            val journeySection = useCase.getAllJourneySectionUseCase.firstSuccessOrFailure(
                GetAllJourneySectionUseCase.Params(
                    activeJourneyId,
                    finalRank,
                )
            ).requireData()


            // Up to two sections are accepted, and three or more throw with the cohort, journey id
            // and rank. With sections [A, B], B becomes the current section.
            if (journeySection.size > 2) {
                throw AtomException.MultipleCohortsException(
                    appliedCohort,
                    activeJourneyId,
                    finalRank
                )
            }

            val sectionVariant = journeySection.firstOrNull()

            // Only an empty section list reaches the throw.
            val currentJourneySection: JourneysSectionModel =
                journeySection.lastOrNull() ?: sectionVariant
                ?: throw AtomException.NoDocumentFound(
                    "No available section variant",
                    message = "No Document found for Journey Id: " +
                        "${userJourney.journeyId}\nRank in doc: ${userJourney.activeJourneySectionRank}" +
                        "\nNew Rank: $finalRank"
                )


            // The active journey id is taken from the first task of the last section
            journeySection.lastOrNull()?.tasks?.values?.firstOrNull()?.let { sTask ->
                activeJourneyId = sTask.journeyId
            }

            for (task in currentJourneySection.tasks) {
                // first throws if the reassigned activeJourneyId matches no journey, and a null
                // task id throws too.
                val meditationTask = task.value.run {
                    MeditationTaskModel(
                        durationMin,
                        rank,
                        title,
                        State.CURRENT,
                        journeys.first { it.id == activeJourneyId },
                        currentJourneySection.id.toString(),
                        finalRank.toLong(),
                        variants = variants,
                        voices = voices,
                        id = id ?: throw Exception("Meditation Id cannot be null")
                    )
                }
                tasks.add(meditationTask)
            }
            // The later sortBy on journeyId is stable, so this order survives within each journey.
            tasks.sortWith(ExecuteMeditationTasksOrder)
        }

        /** 2nd Phase **/

        val allSections = meditationTasks.values.map { it.journeyId to it.journeySectionRank.toInt() }.distinct().map { (journeyId, rank) ->
            coroutineScope.async { ExecuteMeditationTasksAllSections(useCase, journeyId, rank) }
        }.awaitAll().flatten()

        // Sections load once per distinct journey and rank pair, so three progress tasks from one
        // journey at rank 2 cause one load. The resulting models can include active-journey tasks,
        // which the state rules below handle separately.
        val completeTasksFromOtherJourneys = allSections.flatMap { positionalJourneySection ->
            positionalJourneySection.tasks.values.mapNotNull { task ->
                // A task whose journey is no longer among the journeys is skipped.
                val currentJourney = journeys.find { it.id == task.journeyId } ?: return@mapNotNull null
                // Each task is enriched with its journey's subscription type, title, type, audio
                // flag, duration and preferences.
                val meditationTask = task
                    .toMeditationTaskModel()
                    .apply {
                        taskSubscriptionType = currentJourney.subscriptionType
                        journeyTitle = currentJourney.title
                        taskType = currentJourney.type
                        taskSubscriptionType = currentJourney.subscriptionType
                        isAudioArticlesEnabled = currentJourney.audioArticlesEnabled
                        journeyDuration = currentJourney.journeyDuration
                        journeyPreferences =
                            currentJourney.availablePreferences
                        id = task.id
                    }
                meditationTask
            }
        }

        tasks.addAll(completeTasksFromOtherJourneys)

        if (tasks.size > 1) tasks.sortBy { it.journeyId }

        Timber.d("attachState $tasks")

        // Outside the active journey, a task is COMPLETE when any progress entry shares its id,
        // otherwise CURRENT.
        tasks.filter { it.journeyId != activeJourneyId }
            .forEach { i ->
                i.state = when {
                    meditationTasks.values.any { it.id == i.id } -> State.COMPLETE
                    else -> State.CURRENT
                }
            }

        // Ids already in tasksCompleted are removed from the progress ids first. Progress [a, b]
        // with tasksCompleted [b] leaves [a], so only a is set COMPLETE and b keeps its existing
        // state.
        tasks.filter { it.journeyId == activeJourneyId }
            .forEach { i ->
                if (meditationTasks.values
                        .map { it.id }
                        .minus(userJourney.tasksCompleted)
                        .contains(i.id)
                ) {
                    i.state = State.COMPLETE
                }
            }


        // Tasks from other journeys come first, followed by the active journey's tasks

        val completeTaskList = mutableListOf<MeditationTaskModel>()
        val activeTaskList = mutableListOf<MeditationTaskModel>()

        // From other Journeys

        completeTaskList.addAll(
            tasks
                .filter { it.journeyId != activeJourneyId }
                .sortedBy { it.journeyId }
        )


        // From active journey
        activeTaskList.addAll(
            tasks
                .filter {
                    // Active-journey tasks above finalRank are dropped, while other journeys'
                    // tasks are kept at any rank.
                    it.journeySectionRank <= finalRank &&
                        it.journeyId == activeJourneyId
                }
        )

        completeTaskList.addAll(activeTaskList)
        // distinctBy keeps the first occurrence, so an id present in both lists keeps its
        // other-journey copy.
        return completeTaskList.distinctBy { it.id }
    }
}
