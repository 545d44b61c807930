/*
 * Assembles the meditation task list for a user's journeys and sends it as one success result on
 * the producer scope. On the current day, it loads the active journey section through a
 * performance trace and adds that section's tasks as current. It then adds completed tasks,
 * rebuilt from progress records and from completed sections that are loaded concurrently. The
 * caller's result list is mutated throughout, and task states are set from the completion records.
 * The final list puts other journeys' tasks before the active journey's tasks up to the active
 * section rank, deduplicated by id; the trace is failed before a section error is thrown and
 * succeeded just before sending.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.home.toMeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.models.cohort.CohortModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

/**
 * Builds the meditation tasks of the user's journeys, attaches their completion state
 * and sends the resulting list to [scope].
 */
@Suppress("LongParameterList")
internal suspend fun buildUserJourneyTasks(
    cohorts: List<CohortModel>,
    isOnCurrentDay: Boolean,
    isToday: Boolean,
    activeMeditationJourneyId: String?,
    activeMeditationJourneySectionRank: Int,
    parentTraceName: String?,
    userJourneyModel: UserJourneyModel,
    result: MutableList<MeditationTaskModel>,
    allProgressSectionsAsync: Deferred<Map<String, List<JourneysSectionModel>>>,
    meditationCompletedTasks: Map<String, UserProgressTaskModel>,
    getTasksForUserJourneyTrace: PerformanceTrace,
    scope: ProducerScope<Result<List<MeditationTaskModel>>>,
    state: GetMeditationTaskWithState,
    allActiveJourneys: List<JourneysModel>,
) {
    // Shadowing copy, so the active journey id can be switched below to the journey that owns the
    // loaded section's tasks; the cohort filter on the next line still sees the passed-in id
    // because it runs first.
    var activeMeditationJourneyId = activeMeditationJourneyId
    val cohort =
        cohorts.filter { it.baseJourneyIds.contains(activeMeditationJourneyId) }
    // The active section is loaded and its tasks added as current only on the current day or
    // today; otherwise result keeps what the caller put in, and only completed tasks are added.
    if (isOnCurrentDay || isToday) {
        val attributes =
            listOf(
                Pair("useCase", "GetMeditationTaskWithState"),
                Pair("journeyId", activeMeditationJourneyId.orEmpty()),
                Pair("rank", activeMeditationJourneySectionRank.toString())
            )
        val sectionModels =
            PerformanceTrace.traceAs(
                name = "getAllJourneySectionUseCase",
                attributes = attributes,
                parentName = parentTraceName
            ) {
                state.getAllJourneySections(
                    activeMeditationJourneyId,
                    activeMeditationJourneySectionRank,
                    getTasksForUserJourneyTrace
                )
            }

        // At most two section variants are accepted. Three or more is reported as a cohort
        // conflict, carrying the cohorts whose base journeys include the passed-in journey id, and
        // the trace is failed before the throw.
        if (sectionModels.size > 2) {
            val exception =
                AtomException.MultipleCohortsException(
                    cohort,
                    activeMeditationJourneyId,
                    activeMeditationJourneySectionRank
                )
            getTasksForUserJourneyTrace.fail(exception)
            throw exception
        }
        // firstOrNull is null only for an empty list, where lastOrNull is null as well, so this is
        // simply the first model or null.
        val newUserJourneyModel = sectionModels.firstOrNull() ?: sectionModels.lastOrNull()
        // The last model wins: with one model that is the only one, and with two it is the second.
        // An empty list falls through both to the NoDocumentFound error.
        val newUserJourneySection =
            sectionModels.lastOrNull()
                ?: newUserJourneyModel
                ?: run {
                    val exception =
                        AtomException.NoDocumentFound(
                            "No available section variant. " +
                                "No Document found for Journey Id: ${userJourneyModel.journeyId}\n" +
                                    "Rank in doc: ${userJourneyModel.activeJourneySectionRank}\n" +
                                    "New Rank: $activeMeditationJourneySectionRank"
                        )
                    getTasksForUserJourneyTrace.fail(exception)
                    throw exception
                }
        // Reassigning here changes which journey is looked up for the new tasks, and which tasks
        // count as the active journey's in the state and ordering steps below.
        sectionModels.lastOrNull()?.let { lastModel ->
            lastModel
                .tasks
                ?.values
                ?.firstOrNull()
                ?.let { task ->
                    // change active journey to the one the section's tasks belong to
                    activeMeditationJourneyId = task.journeyId
                }
        }
        // Each non-null task of the chosen section becomes a current task. A null id throws, and
        // first() throws if no active journey has the switched id.
        newUserJourneySection.tasks.values.filterNotNull().forEach { taskDocument ->
            val meditationTaskModel =
                MeditationTaskModel(
                    durationMin = taskDocument.durationMin,
                    rank = taskDocument.rank,
                    title = taskDocument.title,
                    state = State.CURRENT,
                    id = taskDocument.id ?: throw Exception("Meditation Id cannot be null"),
                    journeysModel = allActiveJourneys.first { it.id == activeMeditationJourneyId },
                    journeySectionId = newUserJourneySection.id.toString(),
                    journeySectionRank = activeMeditationJourneySectionRank.toLong(),
                    variants = taskDocument.variants,
                    voices = taskDocument.voices
                )
            result.add(meditationTaskModel)
        }
        // This order is later replaced by the lastUpdatedMs sort whenever more than one task is
        // present.
        result.sortBy { it.journeySectionRank }
    }

    // Suspends until the progress sections are loaded; the map of journey id to sections is
    // flattened into one task list per journey for the id lookup below.
    val sectionsMap = allProgressSectionsAsync.await()
    val surroundingTasksByJourney =
        sectionsMap.mapValues { (_, sections) ->
            sections.flatMap { section ->
                section.tasks.values.filterNotNull()
            }
        }
    // Progress records become complete tasks. Variants, voices and techniques come from the
    // matching section task when one is found and are otherwise empty; records whose journey is
    // not active are dropped.
    val completedLocalTasksModels =
        meditationCompletedTasks.values.mapNotNull { progressedTask ->
            val surroundingTask = surroundingTasksByJourney[progressedTask.journeyId]
                ?.find { it.id == progressedTask.id }
            val activeJourney = allActiveJourneys.find { it.id == progressedTask.journeyId }
            if (activeJourney != null) {
                MeditationTaskModel(
                    durationMin = surroundingTask?.durationMin ?: progressedTask.durationMin.toLong(),
                    rank = progressedTask.rank.toLong(),
                    title = progressedTask.title,
                    state = State.COMPLETE,
                    journeysModel = activeJourney,
                    journeySectionId = progressedTask.journeySectionId,
                    journeySectionRank = progressedTask.journeySectionRank,
                    variants = surroundingTask?.variants ?: emptyList(),
                    voices = surroundingTask?.voices ?: emptyList(),
                    techniques = surroundingTask?.techniques ?: emptyList(),
                    id = progressedTask.id
                )
            } else null
        }
    result.addAll(completedLocalTasksModels)

    // Distinct journey and rank pairs, so each completed section is loaded once; for example,
    // three records from one journey at rank 2 give one request. The loads run concurrently in
    // scope, and null results are dropped.
    val completedRequests = meditationCompletedTasks.values
        .map { it.journeyId to it.journeySectionRank.toInt() }
        .distinct()
    val completedSectionResults = completedRequests
        .map { (journeyId, sectionRank) ->
            scope.async {
                state.loadCompletedSection(journeyId, sectionRank)
            }
        }.awaitAll().filterNotNull()

    // Tasks of each loaded completed section take their journey fields from the matching active
    // journey; sections of journeys that are not active yield nothing.
    val completedUserJourneyModeToTaskModel = completedSectionResults
        .flatMap { (journeyId, sectionRank, section) ->
            val activeJourney = allActiveJourneys.find { it.id == journeyId }
                ?: return@flatMap emptyList<MeditationTaskModel>()
            section.tasks.values.filterNotNull().map { taskDocument ->
                taskDocument.toMeditationTaskModel().also {
                    it.taskSubscriptionType = activeJourney.subscriptionType
                    it.journeyTitle = activeJourney.title
                    it.taskType = activeJourney.type
                    it.journeyId = journeyId
                    it.taskSubscriptionType = activeJourney.subscriptionType
                    it.audioArticlesEnabled = activeJourney.audioArticlesEnabled
                    it.journeyDuration = activeJourney.journeyDuration
                    it.journeyPreferences = activeJourney.availablePreferences

                    it.journeySectionRank = sectionRank.toLong()
                    it.id = taskDocument.id
                }
            }
        }
    result.addAll(completedUserJourneyModeToTaskModel)
    // Stable sort, so tasks with equal lastUpdatedMs keep their earlier order.
    if (result.size > 1) {
        result.sortBy { it.lastUpdatedMs }
    }

    Timber.d("attachState $result")

    // Tasks outside the active journey are complete if any progress record has their id and
    // current otherwise, overriding the state they were built with.
    val otherJourneyTasks = result.filter { it.journeyId != activeMeditationJourneyId }
    otherJourneyTasks.forEach { meditationTaskModel ->
        meditationTaskModel.state =
            if (meditationCompletedTasks.values.any { it.id == meditationTaskModel.id }) {
                State.COMPLETE
            } else {
                State.CURRENT
            }
    }

    // Active journey tasks become complete only when their id is both in the progress records and
    // in the journey's tasksCompleted. Other tasks keep their existing state, so a task built from
    // a progress record stays complete.
    val tasksCompletedList = userJourneyModel.tasksCompleted
    val completedTaskIds = meditationCompletedTasks.values.map { it.id }
    val activeJourneyTasks = result.filter { it.journeyId == activeMeditationJourneyId }
    activeJourneyTasks.forEach { meditationTaskModel ->
        val containsInTasksCompleted =
            completedTaskIds.intersect(tasksCompletedList).contains(meditationTaskModel.id)

        if (containsInTasksCompleted) {
            meditationTaskModel.state = State.COMPLETE
        }
    }

    // Other journeys' tasks come first, ordered by lastUpdatedMs.
    val orderedTasks = mutableListOf<MeditationTaskModel>()

    orderedTasks.addAll(
        result
            .filter { it.journeyId != activeMeditationJourneyId }
            .sortedBy { it.lastUpdatedMs }
    )

    // only tasks of the active journey up to its active section rank
    orderedTasks.addAll(
        result.filter {
            // For example, with active rank 3, a task at rank 4 is left out and one at rank 2 is
            // kept.
            it.journeySectionRank <= activeMeditationJourneySectionRank &&
                it.journeyId == activeMeditationJourneyId
        }
    )

    getTasksForUserJourneyTrace.succeed()
    // distinctBy keeps the first occurrence of each id, so a task from the other-journeys part
    // wins over an active-journey task with the same id, and within each part the earlier entry
    // wins.
    scope.send(Result.Success(orderedTasks.distinctBy { it.id }))
}
