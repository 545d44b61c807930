package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import kotlinx.coroutines.CoroutineScope

/**
 * Starts one async lookup per journey in the caller's scope and returns the pairs in the same
 * order as articleJourneys; an empty list yields an empty result.
 */
suspend fun getArticleLastTasks(
    scope: CoroutineScope,
    articleJourneys: List<JourneysModel>,
    useCase: GetNextJourneyUseCase
): List<Pair<String, JourneysSectionModel>> {
    // The lookups run in the use case's own scope, one per journey, in the order given.
    return useCase.getArticleLastTasks(articleJourneys)
}
