/*
 * Turns the sections found at the user's active journey section into a list of locked article
 * tasks ordered by rank. One suspend method asks the section use case for a first result, asks
 * again from the remote source if that first result is a failure, and times the lookup with a
 * performance trace. It then keeps the last of at most two sections, finds the active journey that
 * section's tasks belong to, and wraps each non-null task as an ArticleTaskModel. Exceptions
 * raised along the way are logged and returned as a failed Result rather than thrown to the
 * caller.
 */
package com.lorberia.thrive.domain.usecase.home

import android.annotation.SuppressLint
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.common.utils.isFatal
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.firstSuccessOrFailureFromRemote
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.models.cohort.CohortModel
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import javax.inject.Inject

class GetNonLinearArticleTasks @Inject constructor(
    private val getAllJourneySectionUseCase: GetAllJourneySectionUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) :
    SuspendUseCase<List<ArticleTaskModel>, GetNonLinearArticleTasks.Params>(
        coroutineDispatcher,
    ) {

    /**
     * The result is built in three stages: fetch the sections, choose one section and its journey,
     * then map that section's tasks.
     */
    @SuppressLint
    override suspend fun execute(parameters: Params): Result<List<ArticleTaskModel>> {
        return try {

            val tasksList = mutableListOf<ArticleTaskModel>()

            val activeArticleJourneyId = parameters.activeArticleJourneyId

            // The traced block yields the section list. Its attributes record the journey id and
            // section rank used for the lookup.
            val data = PerformanceTrace.traceAs(
                "getAllJourneySectionUseCase",
                listOf(
                    "useCase" to "GetArticleTasksWithState",
                    "journeyId" to activeArticleJourneyId,
                    "rank" to parameters.activeUserArticleJourney.activeJourneySectionRank.toString(),
                ),
            ) {
                (
                    when (
                        val allSectionTasks =

                            try {
                                // The active section rank is converted with toInt for the lookup
                                // but stays in its original form in each built task.
                                val sectionParams = GetAllJourneySectionUseCase.Params(
                                    activeArticleJourneyId,
                                    parameters.activeUserArticleJourney.activeJourneySectionRank.toInt(),
                                )
                                // Both lookups build a new flow from the same params. The remote
                                // lookup runs only when the first result is a Failure, and Loading
                                // states pass through unchanged.
                                when (
                                    val cachedSectionTasks =
                                        getAllJourneySectionUseCase.invokeWithFlow(sectionParams).firstSuccessOrFailure()
                                ) {
                                    is Result.Success -> Result.Success(cachedSectionTasks.data)

                                    // Falls back to the remote source when the first lookup fails.
                                    is Result.Failure ->
                                        getAllJourneySectionUseCase.invokeWithFlow(sectionParams)
                                            .firstSuccessOrFailureFromRemote()

                                    is Result.Loading.FromNetwork ->
                                        Result.loadingFromNetwork(cachedSectionTasks.isCacheFetchSuccessful)

                                    is Result.Loading.FromCache -> Result.loadingFromCache()
                                }
                            } catch (exception: Exception) {
                                // An exception from either lookup becomes a Failure, so the next
                                // when always receives a Result.
                                Result.failed(exception)
                            }
                    ) {
                        is Result.Failure -> {
                            // This keeps the original exception only when isFatal reports it as
                            // fatal; otherwise it is null.
                            val exception = allSectionTasks.exception.takeIf(Throwable::isFatal)

                            try {
                                // A non-fatal failure is replaced by NoDocumentFound, which
                                // carries the original message, or an empty one when that message
                                // is null.
                                if (exception == null) {
                                    throw AtomException.NoDocumentFound(allSectionTasks.exception.message.orEmpty())
                                } else {
                                    throw exception
                                }
                            } catch (exception: Exception) {
                                // Whichever exception was thrown is wrapped back into a Failure.
                                // requireData therefore receives a Result, not a thrown exception.
                                Result.failed(exception)
                            }
                        }

                        is Result.Loading.FromCache -> {
                            // The Loading and Success branches rebuild the same state. Only a
                            // Failure is changed by this when.
                            try {
                                Result.loadingFromCache()
                            } catch (exception: Exception) {
                                Result.failed(exception)
                            }
                        }

                        is Result.Loading.FromNetwork -> {
                            try {
                                Result.loadingFromNetwork(allSectionTasks.isCacheFetchSuccessful)
                            } catch (exception: Exception) {
                                Result.failed(exception)
                            }
                        }

                        is Result.Success -> {
                            try {
                                Result.Success(allSectionTasks.data)
                            } catch (exception: Exception) {
                                Result.failed(exception)
                            }
                        }
                    }
                ).requireData()
            }

            // Three or more sections end the call with MultipleCohortsException. Two or fewer are
            // accepted.
            if (data.size > 2) {
                throw AtomException.MultipleCohortsException(
                    parameters.appliedCohorts,
                    activeArticleJourneyId,
                    parameters.activeUserArticleJourney.activeJourneySectionRank.toInt(),
                )
            }

            // With one section, last and first are the same element. With two, the second is used.
            // An empty list throws NoDocumentFound with an empty message.
            val cohort = data.lastOrNull() ?: data.firstOrNull() ?: throw AtomException.NoDocumentFound("")

            // This defaults to the requested journey id. If the chosen section's first task is
            // non-null, that task's journeyId replaces it. An empty tasks map makes first() throw,
            // which the outer catch returns as a failure.
            var activeJourneyVariantId = activeArticleJourneyId
            if (data.lastOrNull() != null) {
                data.lastOrNull()?.tasks?.values?.first()?.let { model ->
                    activeJourneyVariantId = model.journeyId
                }
            }
            // Null task entries are dropped before mapping, so the !! cannot fail here.
            cohort.tasks.filterValues { it != null }.mapValues { it.value!! }.forEach {
                // Every task is created LOCKED. Nothing in this method unlocks any of them.
                val state = State.LOCKED

                val title = it.value.title
                val duration = it.value.durationMin
                // A task without an id aborts the whole list, not just that entry.
                val articleId = it.value.id ?: throw Exception("Article Id cannot be null")
                val allActiveJourneys = parameters.allActiveJourneys
                // Every task uses the same journey id, so each one resolves to the same
                // JourneysModel. With no match, the call fails and no partial list is returned.
                val selectedArticleJourneyModel = allActiveJourneys.firstOrNull { model ->
                    model.id == activeJourneyVariantId
                } ?: throw NoSuchElementException(
                    "${allActiveJourneys::class.simpleName} of ${JourneysModel::class.simpleName} " +
                            "contains no element id == activeArticleJourneyID($activeJourneyVariantId) " +
                            "from $allActiveJourneys",
                )

                // Each task records the chosen section's id as text and the active section rank.
                tasksList.add(
                    ArticleTaskModel(
                        duration,
                        it.value.rank,
                        title,
                        state,
                        selectedArticleJourneyModel,
                        cohort.id.toString(),
                        parameters.activeUserArticleJourney.activeJourneySectionRank,
                        id = articleId,
                    ),
                )
            }
            // Lower rank sorts first, and equal ranks compare as equal.
            tasksList.sortWith(Comparator { a, b -> a.rank.compareTo(b.rank) })
            // A section whose task values are all null yields an empty successful list.
            Result.success(tasksList)
        } catch (exception: Exception) {
            // Any exception from the steps above, including the thrown NoDocumentFound and
            // MultipleCohortsException, is logged here and then returned as a failure.
            Timber.e(exception)
            Result.failed(exception)
        }
    }

    /**
     * Of these fields, execute reads only activeArticleJourneyId, activeUserArticleJourney,
     * allActiveJourneys, and appliedCohorts. appliedCohorts is used only in the multiple-sections
     * exception.
     */
    data class Params(
        val todayOffset: Long,
        val selectedOffset: Long,
        val articleCompletedTasks: Map<String, UserProgressTaskModel>,
        val activeArticleJourneyId: String,
        val activeArticleJourney: JourneysModel,
        val activeUserArticleJourney: UserJourneyModel,
        val userModel: UserModel,
        val allActiveJourneys: List<JourneysModel>,
        val appliedCohorts: List<CohortModel>?,
    ) : BaseUseCase.Parameters()
}
