/*
 * Wraps the use case's getArticleLastTasks over a fixed list of article journeys as a suspend
 * function value taking a CoroutineScope.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import kotlinx.coroutines.CoroutineScope

internal class ArticleLastTasksLambda(private val useCase: GetNextJourneyUseCase, private val articleJourneys: List<JourneysModel>) :
    suspend (CoroutineScope) -> List<Pair<String, JourneysSectionModel>> {
    /**
     * The scope argument is unused; the use case alone builds the titled sections.
     */
    override suspend operator fun invoke(scope: CoroutineScope): List<Pair<String, JourneysSectionModel>> {
        return useCase.getArticleLastTasks(articleJourneys)
    }
}
