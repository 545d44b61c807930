/*
 * Loads the active journeys once. It subscribes to the application's journeys use case flow and
 * passes each item through ResultForwardingCollector. It then returns the data of the first result
 * that collector lets downstream. Loading states never become that result.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase

internal class ActiveJourneysTraceBlock (
    private val scope: ProducerScope<Result<List<ArticleTaskModel>>>
) {

    suspend operator fun invoke(trace: PerformanceTrace): List<JourneysModel> {
        // The active journeys come from the application's journeys use case; the stream starts
        // with a loading-from-cache state.
        val source = ThriveApplication.getInstance().appDataModel.getAllActiveJourneysUseCase
            .invokeWithFlow(GetAllActiveJourneysUseCase.Params())
            .onStart { emitLoadingFromCache() }
        // The collector emits into this wrapper flow, and firstOrNull cancels collection after the
        // first forwarded Failure or Success, so later cache or network updates are never
        // collected.
        val result = flow<Result<List<JourneysModel>>> {
            source.collect(ResultForwardingCollector(this, scope))
        }
            .firstOrNull()
            ?: throw Exception(
                "Flow<Result<${List::class.java.simpleName}>>.consumeFirst() returned null for ${List::class.qualifiedName}"
            )
        // The first result can be a Failure, such as CacheEmpty, so what a failed load turns into
        // is decided by requireData rather than here.
        return result.requireData()
    }
}
