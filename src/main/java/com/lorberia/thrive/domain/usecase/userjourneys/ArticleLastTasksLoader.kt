/*
 * Loads the last tasks of the article journeys through GetNextJourneyUseCase; the shared ref is
 * read only when load runs, so later reassignments are seen.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import kotlin.jvm.internal.Ref

class ArticleLastTasksLoader(
    private val articleJourneys: Ref.ObjectRef<List<JourneysModel>>,
    private val useCase: GetNextJourneyUseCase
) {
    suspend fun load(): List<Pair<String, JourneysSectionModel>> =
        useCase.getArticleLastTasks(articleJourneys.element)
}
