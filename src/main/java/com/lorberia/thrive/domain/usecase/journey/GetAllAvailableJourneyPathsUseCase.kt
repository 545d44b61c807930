/*
 * Builds one article-plus-meditation path per journey title, each joined with the user's progress
 * on both journeys. executeWithFlow first reads the available journeys from one use case, then the
 * user's journeys from another. It groups both lists by title and emits a single result. Any
 * exception thrown inside the flow, including a failed requireNotNull check, is caught and emitted
 * as a failed Result. execute reuses that flow and returns its first success or failure.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.consumeFirst
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.usecase.userjourneys.GetAllUserJourneysUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import javax.inject.Inject
import com.lorberia.thrive.data.firstSuccessOrFailure

class GetAllAvailableJourneyPathsUseCase
@Inject
constructor(
    private val getAllAvailableJourneysUseCase: GetAllAvailableJourneysUseCase,
    private val getAllUserJourneysUseCase: GetAllUserJourneysUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<JourneyPaths>, GetAllAvailableJourneyPathsUseCase.Params>(
    coroutineDispatcher
) {

    override suspend fun execute(parameters: Params): Result<List<JourneyPaths>> =
        executeWithFlow(parameters).firstSuccessOrFailure(true)
    override fun executeWithFlow(parameters: Params): Flow<Result<List<JourneyPaths>>> {
        return flow<Result<List<JourneyPaths>>> {
            val articleMeditationPaths = mutableListOf<JourneyPaths>()
            // Only the first emission of the available-journeys flow is read; if its data is null,
            // requireNotNull throws and the catch turns that into a failure.
            val journeys = requireNotNull(
                getAllAvailableJourneysUseCase.invokeWithFlow(GetAllAvailableJourneysUseCase.Params(Any()))
                    .consumeFirst().dataOrNull()
            )
            val userJourneysResult = getAllUserJourneysUseCase(GetAllUserJourneysUseCase.Params())
            // Only a NoInternetException failure goes to the application handler; any failure
            // still has null data, so the requireNotNull below throws either way.
            if (userJourneysResult is Result.Failure &&
                userJourneysResult.exception == AtomException.NoInternetException
            ) {
                ThriveApplication.handleException(AtomException.NoInternetException)
            }
            val userJourneys = requireNotNull(userJourneysResult.dataOrNull())

            // Turning the titles into a set drops duplicates, so each title yields at most one
            // path.
            val allTitles = journeys.map { it.title }.toSet()

            // For every title, pair its article journey with its meditation journey and the user's progress on each.
            allTitles.forEach { title ->
                val availableJourneys = journeys.filter { it.title == title }
                val userJourneyForTitle = userJourneys.filter { it.title == title }

                // If a title lacks its article or its meditation journey, return@forEach skips
                // that title but keeps the loop going.
                val articleJourney =
                    availableJourneys.find { it.type == JourneyTypeModel.ARTICLE().type } ?: return@forEach
                // A user journey must match both the type and this journey's id, otherwise
                // progress stays null; the id is only checked, and can only throw, when some entry
                // of that type exists.
                val articleUserJourney =
                    userJourneyForTitle.find { it.type == JourneyTypeModel.ARTICLE().type && requireNotNull(articleJourney.id) == it.journeyId }
                // Meditation journeys are matched on MEDITATION.subType, not on a type value.
                val meditationJourney =
                    availableJourneys.find { it.type == JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType } ?: return@forEach
                val meditationUserJourney =
                    userJourneyForTitle.find { it.type == JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType && requireNotNull(meditationJourney.id) == it.journeyId }

                articleMeditationPaths.add(
                    JourneyPaths(
                        articleJourneyModel = articleJourney,
                        meditationJourneysModel = meditationJourney,
                        userArticleJourneyModel = articleUserJourney,
                        userMeditationJourneyModel = meditationUserJourney
                    )
                )
            }

            // Success is emitted even when no title formed a complete pair, giving an empty list.
            emit(
                Result.success<List<JourneyPaths>>(
                    articleMeditationPaths
                )
            )
        }.catch { ex -> emit(Result.failed(ex as? Exception ?: Exception(ex))) }
    }

    // Params carries no real input; its default lets callers build it with no arguments.
    data class Params(val none: Any = Any()) : BaseUseCase.Parameters()
}
