package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Starts one async lookup per journey in the caller's scope and returns the pairs in the same
 * order as articleJourneys; an empty list yields an empty result.
 */
suspend fun getArticleLastTasks(
    scope: CoroutineScope,
    articleJourneys: List<JourneysModel>,
    gnjuc: GetNextJourneyUseCase
): List<Pair<String, JourneysSectionModel>> {
    val deferredPairs = articleJourneys.map { cj ->
        scope.async { getArticleLastTask(cj, gnjuc) }
    }
    return deferredPairs.awaitAll()
}
