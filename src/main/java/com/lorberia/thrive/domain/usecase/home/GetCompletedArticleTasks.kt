/*
 * Builds the ordered list of article tasks shown for a selected day from the user's progress
 * records and the active journeys. execute wraps loadTasks, which takes one of two assembly paths
 * depending on whether the selected day offset equals today's. Both paths run their section
 * lookups in parallel with async inside a single coroutineScope, then merge the results and drop
 * repeated ids. Every remote lookup goes through a journey-section use case, and a no-internet
 * failure is passed to the application before the result's data is read. The merged list is then
 * reordered so that tasks not yet completed come before completed ones.
 */
package com.lorberia.thrive.domain.usecase.home

import android.annotation.SuppressLint
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.domain.usecase.journey.GetAllJourneySectionByJourneyIdsUseCase
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByIdUseCase
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * The class keeps no mutable fields, so each execute call works only on its own Params, on the IO
 * dispatcher handed to SuspendUseCase.
 */
class GetCompletedArticleTasks @Inject constructor(
    private val getJourneySectionByIdUseCase: GetJourneySectionByIdUseCase,
    private val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    private val getAllJourneySectionByJourneyIdsUseCase: GetAllJourneySectionByJourneyIdsUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<List<ArticleTaskModel>, GetCompletedArticleTasks.Params>(coroutineDispatcher) {

    @SuppressLint("VisibleForTests")
    override suspend fun execute(parameters: Params): Result<List<ArticleTaskModel>> {
        // Any exception thrown while loading is logged and returned as a failed Result instead of
        // reaching the caller, including one from a child async, which coroutineScope rethrows.
        return try {
            Result.success(loadTasks(parameters))
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    private suspend fun loadTasks(params: Params): List<ArticleTaskModel> = coroutineScope {
        // Progress records are the map's values; nonLinearTasks uses the keys separately as the
        // set of completed task ids.
        val progresses = params.articleCompletedTasks.values
        val unsortedTasks: List<ArticleTaskModel> =
            if (params.todayOffset != params.selectedOffset) {
                // Progress with a blank section id is matched to a journey task by rank; a record
                // whose journey is not in allActiveJourneys, or whose rank matches no task, is
                // dropped.
                val linear = progresses
                    .filter { it.journeySectionId.isBlank() }
                    .mapNotNull { p ->
                        val journey = journeyFor(params, p) ?: return@mapNotNull null
                        val task = journey.tasks?.find { it.rank == p.rank.toLong() } ?: return@mapNotNull null
                        ArticleTaskModel(
                            durationMin = task.durationMin,
                            rank = task.rank,
                            title = task.title,
                            state = State.COMPLETE,
                            journeysModel = journey,
                            journeySectionId = "",
                            journeySectionRank = task.rank,
                            variants = task.variants,
                            voices = task.voices,
                            id = task.id,
                        )
                    }
                // This is started before the per-section lookups, so the batch fetch runs
                // alongside them.
                val nonLinearDeferred = async { nonLinearProgressTasks(params) }
                // One section fetch runs per sectioned progress, each returning all tasks of that
                // section as LOCKED, or an empty list when the section or journey is missing.
                val formDeferred = progresses
                    .filter { it.journeySectionId.isNotBlank() }
                    .map { p -> async { sectionTasks(p, journeyFor(params, p)) } }
                (formDeferred.awaitAll().flatten() + nonLinearDeferred.await())
                    .filterNotNull()
                    .distinctBy { it.id } + linear
            } else {
                // For today, progress from the active article journey is left out of the linear
                // and sectioned lists, but favourites are not filtered by journey.
                val linear = progresses
                    .filter { it.journeyId != params.activeArticleJourneyId }
                    .filter { it.journeySectionId.isBlank() }
                    .mapNotNull { p ->
                        val journey = journeyFor(params, p) ?: return@mapNotNull null
                        val task = journey.tasks?.find { it.rank == p.rank.toLong() } ?: return@mapNotNull null
                        ArticleTaskModel(
                            durationMin = task.durationMin,
                            rank = task.rank,
                            title = task.title,
                            state = State.COMPLETE,
                            journeysModel = journey,
                            journeySectionId = "",
                            journeySectionRank = task.rank,
                            variants = task.variants,
                            voices = task.voices,
                            id = task.id,
                        )
                    }
                // Only section tasks whose ids are keys of articleCompletedTasks are kept, marked
                // COMPLETE; a null entry means the section could not be read or the journey is not
                // active.
                val nonLinearDeferred = progresses
                    .filter { it.journeyId != params.activeArticleJourneyId }
                    .filter { it.journeySectionId.isNotBlank() }
                    .map { p -> async { nonLinearTasks(params, p, journeyFor(params, p)) } }
                // Each favourited progress is looked up by journey and section rank, giving at
                // most one LOCKED task.
                val favDeferred = progresses.filter { it.fromFav }
                    .map { p -> async { favoriteTask(p, journeyFor(params, p)) } }
                val nonLinear = nonLinearDeferred.awaitAll().filterNotNull().flatten()
                // Repeated ids are dropped, keeping the completed entry ahead of a favourite one.
                (nonLinear + linear + favDeferred.awaitAll().filterNotNull())
                    .distinctBy { it.id }
            }

        // Completion for ordering is decided by whether the id appears among the progress records,
        // not by the task's state field.
        val completedIds = progresses.map { it.id }
        val incJourneyComp = mutableListOf<ArticleTaskModel>()
        val incJourneyInc = mutableListOf<ArticleTaskModel>()
        val notIncJourneyComp = mutableListOf<ArticleTaskModel>()
        val notIncJourneyInc = mutableListOf<ArticleTaskModel>()
        // Tasks go into four buckets, which are concatenated in this order: other journeys not
        // completed, active journey not completed, other journeys completed, active journey
        // completed.
        unsortedTasks.forEach { t ->
            val completed = completedIds.contains(t.id)
            when {
                t.journeyId == params.activeArticleJourneyId && completed -> incJourneyComp.add(t)
                t.journeyId == params.activeArticleJourneyId -> incJourneyInc.add(t)
                completed -> notIncJourneyComp.add(t)
                else -> notIncJourneyInc.add(t)
            }
        }
        // Each bucket is sorted by ascending rank. For example, A (other journey, completed, rank
        // 2), B (active journey, not completed, rank 1) and C (other journey, not completed, rank
        // 5) come out as C, B, A.
        notIncJourneyInc.sortedBy { it.rank } + incJourneyInc.sortedBy { it.rank } +
            notIncJourneyComp.sortedBy { it.rank } + incJourneyComp.sortedBy { it.rank }
    }

    /**
     * Returns the first active journey whose id equals the progress' journeyId, or null when the
     * progress belongs to no active journey.
     */
    private fun journeyFor(params: Params, p: UserProgressTaskModel) =
        params.allActiveJourneys.firstOrNull { it.id == p.journeyId }

    /**
     * Builds locked tasks for every task of the progress' journey section.
     */
    private suspend fun sectionTasks(
        p: UserProgressTaskModel,
        journey: JourneysModel?,
    ): List<ArticleTaskModel> {
        // A missing section or a null task map yields an empty list, so the caller's flatten needs
        // no null handling.
        val section = fetchSection(p.journeyId, p.journeySectionId) ?: return emptyList()
        val tasks = section.tasks ?: return emptyList()
        return tasks.values.filterNotNull().mapNotNull { task ->
            journey ?: return@mapNotNull null
            // Section id and rank come from the progress, so every task built here carries the
            // same p.journeySectionId and p.journeySectionRank.
            ArticleTaskModel(
                durationMin = task.durationMin,
                rank = task.rank,
                title = task.title,
                state = State.LOCKED,
                journeysModel = journey,
                journeySectionId = p.journeySectionId,
                journeySectionRank = p.journeySectionRank,
                variants = task.variants,
                voices = task.voices,
                id = task.id,
            )
        }
    }

    private suspend fun nonLinearTasks(
        params: Params,
        p: UserProgressTaskModel,
        journey: JourneysModel?,
    ): List<ArticleTaskModel>? {
        // Unlike sectionTasks, a missing section or task map returns null, which the caller
        // removes with filterNotNull.
        val section = fetchSection(p.journeyId, p.journeySectionId) ?: return null
        val tasks = section.tasks ?: return null
        val completedIds = params.articleCompletedTasks.keys
        // For example, section tasks t1, t2 and t3, where only t2 is a key of
        // articleCompletedTasks, give one COMPLETE task, t2.
        val valid = tasks.values.filterNotNull().filter { completedIds.contains(it.id) }
        // Because map is inline, the return null for a missing journey exits nonLinearTasks itself
        // and discards the whole list; when no task matches, an empty list is returned before the
        // journey is ever checked.
        return valid.map { t ->
            ArticleTaskModel(
                durationMin = t.durationMin,
                rank = t.rank,
                title = t.title,
                state = State.COMPLETE,
                journeysModel = journey ?: return null,
                journeySectionId = p.journeySectionId,
                journeySectionRank = p.journeySectionRank,
                variants = t.variants,
                voices = t.voices,
                id = t.id,
            )
        }
    }

    private suspend fun favoriteTask(
        p: UserProgressTaskModel,
        journey: JourneysModel?,
    ): ArticleTaskModel? {
        // The section is found by journey id and the progress' section rank, converted to Int for
        // the lookup; the favourite is the task in it whose id equals the progress id.
        val sectionResult = getJourneySectionByRankUseCase(
            GetJourneySectionByRankUseCase.Params(
                journeyID = p.journeyId,
                rank = p.journeySectionRank.toInt(),
            )
        )
        sectionResult.reportIfNoInternet()
        val section = sectionResult.dataOrNull<JourneysSectionModel>()
        // Returns null when the section cannot be read, has no tasks, or has no task with that id.
        val task = section?.tasks?.values?.filterNotNull()?.find { it.id == p.id } ?: return null
        // A missing journey also returns null, but it is checked only after the task has been
        // found.
        return ArticleTaskModel(
            durationMin = task.durationMin,
            rank = task.rank,
            title = task.title,
            state = State.LOCKED,
            journeysModel = journey ?: return null,
            journeySectionId = p.journeySectionId,
            journeySectionRank = p.journeySectionRank,
            variants = task.variants,
            voices = task.voices,
            id = task.id,
        )
    }

    private suspend fun nonLinearProgressTasks(params: Params): List<ArticleTaskModel?> {
        // One batch request covers every distinct journey id among the progress records, instead
        // of one request per section.
        val journeyIds = params.articleCompletedTasks.values.map { it.journeyId }.distinct()
        val result = getAllJourneySectionByJourneyIdsUseCase(
            GetAllJourneySectionByJourneyIdsUseCase.Params(journeyIds = journeyIds)
        )
        result.reportIfNoInternet()
        // Sections are regrouped per journey into one flat list of non-null tasks, so a task can
        // be found by id without knowing its section; a failed request leaves the map empty.
        val sectionsGrouped = (result.dataOrNull<Map<String, List<JourneysSectionModel>>>() ?: emptyMap())
            .mapValues { entry ->
                entry.value.map { it.tasks.values.filterNotNull() }.flatten()
            }
        // Yields one entry per sectioned progress, null where the journey is not active. Duration,
        // rank, title and id come from the progress itself, so an entry is built even when no
        // fetched task matches.
        return params.articleCompletedTasks.values
            .filter { it.journeySectionId.isNotBlank() }
            .map { p ->
                val journey = journeyFor(params, p) ?: return@map null
                // Only variants and voices come from the fetched task, falling back to empty lists
                // when it is absent.
                val task = sectionsGrouped[journey.id.toString()]?.find { it.id == p.id }
                ArticleTaskModel(
                    durationMin = p.durationMin.toLong(),
                    rank = p.rank.toLong(),
                    title = p.title,
                    state = State.LOCKED,
                    journeysModel = journey,
                    journeySectionId = p.journeySectionId,
                    journeySectionRank = p.journeySectionRank,
                    variants = task?.variants ?: emptyList(),
                    voices = task?.voices ?: emptyList(),
                    id = p.id.toString(),
                )
            }
    }

    /**
     * Fetches one section by journey id and section id, reporting a lost connection before
     * returning whatever dataOrNull yields for the result.
     */
    private suspend fun fetchSection(
        journeyId: String,
        sectionName: String,
    ): JourneysSectionModel? {
        val result = getJourneySectionByIdUseCase(
            GetJourneySectionByIdUseCase.Params(
                journeyID = journeyId,
                sectionID = sectionName,
            )
        )
        result.reportIfNoInternet()
        return result.dataOrNull<JourneysSectionModel>()
    }

    /**
     * Reports a missing internet connection to the application.
     */
    private fun Result<*>.reportIfNoInternet() {
        // Only the no-internet failure is forwarded; other failures pass silently, and the caller
        // just sees no data.
        if (this is Result.Failure && exception == AtomException.NoInternetException) {
            ThriveApplication.handleException(exception)
        }
    }

    /**
     * todayOffset and selectedOffset only choose the assembly path by being compared.
     * articleCompletedTasks supplies both the progress records (its values) and the completed task
     * ids (its keys). allActiveJourneys is the only source of journey models, so progress outside
     * it yields no task.
     */
    data class Params(
        val todayOffset: Long,
        val selectedOffset: Long,
        val articleCompletedTasks: Map<String, UserProgressTaskModel>,
        val activeArticleJourneyId: String,
        val allActiveJourneys: List<JourneysModel>,
    ) : BaseUseCase.Parameters()
}
