/*
 * Reads the first result of the user flow, then fetches the current journey priority, all
 * available journeys and the user's journeys concurrently. Meditation and article journeys are
 * split out of these results. Each available list is rotated so that priorities above the current
 * one come first, followed by those below it. resolveNextJourney then receives the prepared lists
 * and four next-journey slots that are still null.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

internal class GetNextJourneyExecuteWithFlow(
    private val useCase: GetNextJourneyUseCase,
    private val parameters: GetNextJourneyUseCase.Params,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val userFlow = useCase.getUserUseCase.invokeWithFlow(GetUserUseCase.Params(parameters.uid))
        // Only the first result emitted by the user flow is used
        val userResult = flow<Result<UserModel>> { userFlow.collect { emit(it) } }.firstOrNull()
            ?: throw Exception("Flow<Result<UserModel>>.consumeFirst() returned null for ${UserModel::class.simpleName}")
        // Throws IllegalArgumentException when the first emitted result carries no data.
        val userModel = requireNotNull(userResult.dataOrNull())

        // The three fetches start together in the supplied scope, since none needs another's
        // result.
        val currentJourneyPriority = scope.async { fetchCurrentJourneyPriority(useCase, userModel) }

        val responseAvailableJourneys = scope.async { fetchAllAvailableJourneys(useCase) }

        val responseUserJourneys = scope.async { fetchAllUserJourneys(useCase) }

        val startingPriority = currentJourneyPriority.await()

        val allAvailableJourneys = responseAvailableJourneys.await()

        val userJourneys = responseUserJourneys.await()

        // Meditation journeys are matched by sub-type and article journeys by type. Only the
        // available lists are sorted.
        var allAvailableMeditationJourneys =
            allAvailableJourneys.filter { it.type == JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType }
                .sortedBy { it.priority }
        var userAvailableMeditationJourneys =
            userJourneys.filter { it.type == JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType }

        var allAvailableArticleJourneys =
            allAvailableJourneys.filter { it.type == JourneyTypeModel.ARTICLE().type }
                .sortedBy { it.priority }
        var userAvailableArticleJourneys =
            userJourneys.filter { it.type == JourneyTypeModel.ARTICLE().type }

        // These stay null here and go to resolveNextJourney as starting values.
        var nextAvailableArticleJourney: JourneysModel? = null
        var userAvailableNextArticleJourney: UserJourneyModel? = null
        var nextMeditationJourney: JourneysModel? = null
        var userAvailableNextMeditationJourney: UserJourneyModel? = null

        //Divide allAvailableJourneyModels around start priority
        allAvailableMeditationJourneys = allAvailableMeditationJourneys.filter { it.priority > startingPriority }
            .sortedBy { it.priority } +
                allAvailableMeditationJourneys.filter { it.priority < startingPriority }
                    .sortedBy { it.priority }

        // With starting priority 3 and priorities 1, 2, 3, 4 and 5, the list becomes 4, 5, 1, 2. A
        // journey whose priority equals the starting one falls in neither half.
        allAvailableArticleJourneys = allAvailableArticleJourneys.filter { it.priority > startingPriority }
            .sortedBy { it.priority } +
                allAvailableArticleJourneys.filter { it.priority < startingPriority }
                    .sortedBy { it.priority }

        // coroutineScope suspends until the block and any children it starts have finished.
        coroutineScope {
            resolveNextJourney(
                allAvailableArticleJourneys, userAvailableArticleJourneys,
                userAvailableMeditationJourneys, allAvailableMeditationJourneys,
                nextMeditationJourney, userAvailableNextMeditationJourney,
                nextAvailableArticleJourney, userAvailableNextArticleJourney,
                useCase
            )
        }
    }


}
