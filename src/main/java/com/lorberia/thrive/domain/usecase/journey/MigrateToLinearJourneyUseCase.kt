/*
 * Converts a user's stored journeys into the task-ranked linear form. The user's journeys and the
 * active remote journeys load in parallel while the user is fetched. Each stored journey not yet
 * marked linear, whose remote counterpart is linear, gets a new active rank computed from its
 * current section's tasks and is written back. Alongside this, task ranks in the day progress are
 * rewritten, main articles are added for an active article journey, a shared-preferences flag is
 * set, and section prefetches for the user's active journeys are awaited. An exception thrown
 * anywhere inside becomes a logged failed Result.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.repository.JourneyRepo
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.domain.usecase.user.AddMainArticlesUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.store.SharedPrefManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import timber.log.Timber

class MigrateToLinearJourneyUseCase @Inject constructor(
    private val journeyRepo: JourneyRepo,
    private val userJourneysRepo: UserJourneysRepo,
    private val userProgressRepo: UserProgressRepo,
    private val getUserUseCase: GetUserUseCase,
    private val addMainArticlesUseCase: AddMainArticlesUseCase,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, MigrateToLinearJourneyUseCase.Params>(coroutineDispatcher) {
    /**
     * All work runs inside one coroutineScope, so an exception from any child cancels the others
     * and reaches the catch below.
     */
    override suspend fun execute(parameters: Params): Result<Unit> =
        try {
            coroutineScope {
                val userJourneysDeferred =
                    async { userJourneysRepo.getAllUserJourneys().dataOrNull() ?: listOf() }
                val journeysDeferred =
                    async { journeyRepo.getAllActiveJourneysFromRemote()?.requireData().orEmpty() }

                val userResult = getUserUseCase(GetUserUseCase.Params(parameters.uid))
                // A no-internet failure is first handed to the application handler, then
                // requireData on the next line throws, so the whole call still fails.
                if (userResult is Result.Failure && userResult.exception == AtomException.NoInternetException) {
                    ThriveApplication.handleException(AtomException.NoInternetException)
                }
                val userModel = userResult.requireData()
                val userJourneys = userJourneysDeferred.await()
                val journeys = journeysDeferred.await()

                // Starts a section prefetch for each journey id in the user's active map. It
                // yields null when the id is null or no stored journey matches it. The prefetch is
                // awaited only at the end, so it overlaps the migration and its results are
                // discarded.
                val sectionDeferredList = userModel.active.values.map { journeyId ->
                    async {
                        val userJourney =
                            userJourneys.find { it.journeyId == journeyId } ?: return@async null
                        journeyId ?: return@async null
                        journeyRepo.prefetchJourneySection(
                            journeyId,
                            userJourney.activeJourneySectionRank.toInt()
                        ).dataOrNull()
                    }
                }

                // A journey absent from the remote list counts as not linear and is left
                // unchanged.
                val linearJourneys = userJourneys.filter { userJourneyEntity ->
                    !userJourneyEntity.isLinearJourney && journeys.find { it.id == userJourneyEntity.journeyId }?.isLinearJourney() ?: false
                }
                AnalyticsManager.logEvent("sL_migrateToLinearJourney", mapOf(
                    "filteredUserJourneys" to linearJourneys.map { it.journeyId },
                    "allUserJourneys" to userJourneys.map { it.journeyId },
                    "journeys" to journeys.map { it.id.toString() }
                ))
                // This is assigned inside the async blocks and read only after they are all
                // awaited. If several journeys qualify, whichever assignment runs last is kept.
                var activeUserArticleJourney: UserJourneyEntity? = null
                val userJourneyEntityDeferredList = linearJourneys.mapNotNull{ userJourney ->
                    val journeyModel = journeys.first { it.id == userJourney.journeyId }
                    if (journeyModel.tasks.isEmpty()) return@mapNotNull null
                    async {
                        val allSectionTasks = journeyRepo.getJourneySectionByRankFromRemote(journeyModel.id.toString(), userJourney.activeJourneySectionRank.toInt()).requireData().tasks.values.sortedBy { it.rank }.map { it.id.toString() }
                        // If the first section task is not in the journey's task list, the index is
                        // -1, so the rank counts only the completed section tasks. An empty
                        // section makes first() throw, and the outer catch turns that into a
                        // failure.
                        val index = journeyModel.tasks.indexOfFirst { it.id == allSectionTasks.first() }

                        // The active task rank is the journey-wide position of the section's first
                        // task, plus one, plus the number of that section's tasks already
                        // completed. Example: if the first section task sits at index 4 and 2 of
                        // its tasks are done, the rank is 4 + 1 + 2 = 7.
                        val activeTaskRank = index + 1 + allSectionTasks.count { userJourney.tasksCompleted.contains(it) }
                        // The copy keeps every other field. The lastUpdatedMs value is taken when
                        // this block runs.
                        val newUserJourney = userJourney.copy(
                            // A linear journey is ranked by task, so the active rank is the task rank.
                            activeJourneySectionRank = activeTaskRank.toLong(),
                            lastUpdatedMs = System.currentTimeMillis(),
                            isLinearJourney = journeyModel.isLinearJourney()
                        )
                        // Only an article-type journey that is also in the user's active map is
                        // picked for the main-articles step.
                        if (newUserJourney.type.equals("article", ignoreCase = true) && userModel.active.values.contains(newUserJourney.journeyId)) activeUserArticleJourney = newUserJourney
                        newUserJourney
                    }
                }

                // Builds a map from each task id of every linear remote journey to its
                // journey-wide rank. A failed rank update is ignored through dataOrNull.
                val taskRanksDeferred = async {
                    userProgressRepo.changeRanksInUserDayProgress(
                        parameters.uid, Utils.getDaysSinceStart() + 1,
                        journeys.filter { it.isLinearJourney() }.flatMap { it.tasks }
                            .associateBy(
                                { it.id.toString() },
                                { task -> task.rank.toLong() })
                    ).dataOrNull()
                }


                // Writes start only after every new entity has been computed. All writes finish
                // before the rank update is awaited.
                val updateUserJourneyDeferredList = userJourneyEntityDeferredList.awaitAll()
                    .map { async { userJourneysRepo.createUserJourney(it) } }
                updateUserJourneyDeferredList.awaitAll()
                taskRanksDeferred.await()

                // add main articles for the active article journey
                activeUserArticleJourney?.let { userJourney ->
                    val userJourneyModel: UserJourneyModel = moshiConverter.convertFromJson(
                        moshiConverter.moshi.adapter(Any::class.java).toJson(userJourney),
                        UserJourneyModel::class.java
                    )

                    val journey = journeys.first { it.id == userJourney.journeyId }
                    val journeysModel: JourneysModel = moshiConverter.convertFromJson(
                        moshiConverter.moshi.adapter(Any::class.java).toJson(journey),
                        JourneysModel::class.java
                    )
                    val addArticlesResult = addMainArticlesUseCase(
                        AddMainArticlesUseCase.Params(
                            Utils.getDaysSinceStart() + 1,
                            userModel.uid,
                            userJourneyModel,
                            journeysModel
                        )
                    )
                    // As with the user fetch, no-internet is reported. Any failure is then dropped
                    // by dataOrNull, so it does not fail the migration.
                    if (addArticlesResult is Result.Failure && addArticlesResult.exception == AtomException.NoInternetException) {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    }
                    addArticlesResult.dataOrNull()
                }

                // Set to true on every run that gets this far, even when no journey was migrated.
                SharedPrefManager.getInstance().saveBoolean(
                    "KEY_FORCE_UPDATE_JOURNEY_SECTIONS",
                    true
                )

                // Any exception thrown by a prefetch surfaces here and turns the result into a
                // failure.
                sectionDeferredList.awaitAll()
                Unit
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

    /**
     * The uid identifies the user whose journeys and day progress are rewritten.
     */
    data class Params(val uid: String) : BaseUseCase.Parameters()
}
