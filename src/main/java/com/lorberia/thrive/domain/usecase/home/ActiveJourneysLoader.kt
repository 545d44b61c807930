/*
 * Starts the active-journeys load for GetArticleTasksWithState: it logs a start marker, then runs
 * ActiveJourneysTraceBlock inside a performance trace named after the journeys use case and nested
 * under the caller's parent trace, and returns the journey list that block yields.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

internal class ActiveJourneysLoader(
    private val parameters: GetArticleTasksWithState.Params,
    private val scope: ProducerScope<Result<List<ArticleTaskModel>>>
) {

    suspend operator fun invoke(scope: CoroutineScope): List<JourneysModel> {
        TimeLogger.logMessage(AllJourneysStartLog)
        // The trace block gets the constructor's producer channel rather than the invoke argument,
        // so network-loading states reach the article-task stream's consumer while journeys load.
        return PerformanceTrace.traceAs(
            name = "getAllActiveJourneysUseCase",
            attributes = listOf("useCase" to "GetArticleTasksWithState"),
            parentName = parameters.parentTraceName,
            block = { ActiveJourneysTraceBlock(this@ActiveJourneysLoader.scope)(this) }
        )
    }
}
