/*
 * Turns a user's stored favorites into task models that are ready to display. executeWithFlow
 * collects the repository's favorites stream, and each successful, non-null entity runs the whole
 * pipeline again. The pipeline merges meditation and article favorites, loads the sections of the
 * journeys they belong to and waits for a settled active-journeys result. It then saves the entity
 * to shared preferences and maps each favorite through getLinearTaskModel or getTaskBySection,
 * depending on the journey type. Repository failures are passed on, loading states are skipped and
 * any thrown error becomes a failed result.
 */
package com.lorberia.thrive.domain.usecase.favorites

import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.repository.UserFavoritesRepo
import com.lorberia.thrive.domain.usecase.journey.GetAllJourneySectionByJourneyIdsUseCase
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import javax.inject.Inject

class GetFavoriteTasksUseCase @Inject constructor(
    private val repo: UserFavoritesRepo,
    private val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    private val getAllJourneySectionByJourneyIdsUseCase: GetAllJourneySectionByJourneyIdsUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<List<BaseTaskModel>, GetFavoriteTasksUseCase.Params>(coroutineDispatcher) {

    data class Params(val uid: String) : BaseUseCase.Parameters()

    /**
     * Returns null when the journey has no task with this id, so the favorite is left out.
     * The section rank reuses the task's own rank.
     */
    private fun getLinearTaskModel(journeysModel: JourneysModel, taskId: String): BaseTaskModel? {
        /**
         * Duration, variants and voices come straight from the journey's own task, with no
         * defaults, unlike the section-based path.
         */
        return journeysModel.tasks.firstOrNull { it.id == taskId }?.let {
            BaseTaskModel(
                durationMin = it.durationMin,
                rank = it.rank,
                title = it.title,
                state = State.LOCKED,
                journeysModel = journeysModel,
                journeySectionRank = it.rank,
                variants = it.variants,
                voices = it.voices,
                id = it.id
            )
        }
    }

    /**
     * Flattens the tasks of all sections, dropping null entries, and takes the first whose id
     * matches the favorite. It never returns null: the title, section rank and id come from the
     * favorite itself. If nothing matches, the duration is 4, the rank is 1 and variants and
     * voices are empty; for example, a taskId missing from every section yields durationMin 4 and
     * rank 1.
     */
    private fun getTaskBySection(
        journeysModel: JourneysModel,
        task: FavoriteTask,
        allSections: List<JourneysSectionModel>
    ): BaseTaskModel {
        val taskModel = allSections.map { journeysSectionModel ->
            journeysSectionModel.tasks.values.filterNotNull()
        }.flatten().firstOrNull {
            it.id == task.taskId
        }
        return BaseTaskModel(
            durationMin = taskModel?.durationMin ?: 4L,
            rank = taskModel?.rank ?: 1L,
            title = task.title,
            state = State.LOCKED,
            journeysModel = journeysModel,
            journeySectionRank = task.journeySectionRank.toLong(),
            variants = taskModel?.variants ?: emptyList(),
            voices = taskModel?.voices ?: emptyList(),
            id = task.taskId
        )
    }

    /**
     * Loading states are never emitted, so this suspends until the first mapped list or failure
     * arrives.
     */
    override suspend fun execute(parameters: Params): Result<List<BaseTaskModel>> =
        executeWithFlow(parameters).first()

    override fun executeWithFlow(parameters: Params): Flow<Result<List<BaseTaskModel>>> {
        return flow {
            repo.getUserFavorite(parameters.uid).collect { result ->
                when (result) {
                    is Result.Success -> {
                        // A success without data emits nothing and waits for the repository's next
                        // value.
                        val useFavoriteEntity = result.data ?: return@collect

                        // Meditation favorites are added before article favorites, and that order
                        // carries into the emitted list.
                        val favoriteTasks = buildList {
                            addAll(useFavoriteEntity.meditationTasks.values)
                            addAll(useFavoriteEntity.articleTasks.values)
                        }
                        // Made distinct so that sections are requested only once for each journey.
                        val favoriteJourneyIds = favoriteTasks.map { it.journeyId }.distinct()
                        val allSections =
                            getAllJourneySectionByJourneyIdsUseCase(GetAllJourneySectionByJourneyIdsUseCase.Params(favoriteJourneyIds))
                        // A no-internet failure is reported app-wide but does not stop the
                        // mapping. The sections map then falls back to empty, so section-based
                        // favorites get the default values.
                        if (allSections is Result.Failure && allSections.exception == AtomException.NoInternetException) {
                            ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                        }
                        val allJourneySections = allSections.dataOrNull() ?: mapOf()

                        // Wait for the first journeys result that is no longer loading
                        val journeysResult = ThriveApplication.getInstance().appDataModel.getAllActiveJourneysUseCase
                            .invokeWithFlow(GetAllActiveJourneysUseCase.Params()).transform {
                            // If the journeys flow completes with only loading states, firstOrNull
                            // yields null and the exception below is thrown. The catch at the end
                            // then turns it into a failed result.
                            when (it) {
                                is Result.Loading.FromCache -> Unit
                                is Result.Loading.FromNetwork -> Unit
                                is Result.Failure -> emit(it)
                                is Result.Success -> emit(it)
                            }
                        }.firstOrNull()
                            ?: throw Exception(
                                "Flow<Result<${List::class.java.simpleName}>>.consumeFirst() returned null for ${List::class.qualifiedName}"
                            )
                        val journeys = journeysResult.requireData()
                        // The save runs only after the journeys have resolved, so an exception
                        // above skips it.
                        SharedPrefManager.getInstance().saveUserFavorite(useFavoriteEntity)
                        val mappedList = favoriteTasks.map {
                            // A favorite whose journey is not among the active journeys maps to
                            // null and is dropped by mapNotNull.
                            val journeysModel = journeys.firstOrNull { journeysModel ->
                                journeysModel.id == it.journeyId
                            }
                            when {
                                journeysModel == null -> null
                                journeysModel.isLinearJourney -> getLinearTaskModel(
                                    journeysModel,
                                    it.taskId
                                )
                                else -> {
                                    // The sections map is keyed by the journey id as a string; a
                                    // missing key gives an empty list and therefore the default
                                    // values.
                                    getTaskBySection(
                                        journeysModel, it, allJourneySections[
                                            journeysModel.id.toString()] ?: listOf()
                                    )
                                }
                            }
                        }.mapNotNull { it }
                        emit(Result.success(mappedList))
                    }

                    is Result.Failure -> {
                        // A repository failure is re-wrapped with the same exception instead of
                        // being thrown, so catch does not handle it.
                        emit(Result.Failure(result.exception))
                    }

                    is Result.Loading.FromCache -> Unit
                    is Result.Loading.FromNetwork -> Unit
                }
            }
        }.catch {
            // A Throwable that is not an Exception is wrapped so the failed result always carries
            // an Exception. Emitting here ends the flow.
            val exception = if (it is Exception) it else Exception(it)
            emit(Result.failed(exception))
        }
    }
}
