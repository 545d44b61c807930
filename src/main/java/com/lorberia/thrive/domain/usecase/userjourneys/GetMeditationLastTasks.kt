/*
 * For each meditation journey, an async task in the caller's scope looks up the journey section
 * matching the journey's duration and pairs the journey id with that section. Any failed lookup
 * gives a null section, and a no-internet failure also raises the app-wide offline notice.
 * awaitAll returns results in the same order as the input list.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun getMeditationLastTasks(
    scope: CoroutineScope,
    meditationJourneys: List<JourneysModel>,
    useCase: GetNextJourneyUseCase
): List<Pair<String, JourneysSectionModel?>> {
    val deferredPairs = meditationJourneys.map { journey ->
        scope.async {
            // A journey with a null id throws here, and the exception comes out of awaitAll.
            val id = journey.id!!
            // always false here, so a missing connection is always reported
            val suppressOffline = false
            val result = useCase.getJourneySectionByRankUseCase(
                GetJourneySectionByRankUseCase.Params(journey.id!!, journey.journeyDuration)
            )
            if (result is Result.Failure &&
                result.exception == AtomException.NoInternetException &&
                !suppressOffline
            ) {
                ThriveApplication.notifyNoInternet(AtomException.NoInternetException)
            }
            // Every failure, offline or not, maps to null, so a null section alone does not tell a
            // missing section from an error.
            id to result.dataOrNull()
        }
    }
    return deferredPairs.awaitAll()
}
