/*
 * Emits one cache-loading result into a journeys collector, so collectors see a loading state
 * before any journey data arrives.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import kotlinx.coroutines.flow.FlowCollector

object AllActiveJourneysCacheEmitter {
    suspend fun emitTo(collector: FlowCollector<Result<List<JourneysModel>>>) {
        collector.emit(
            Result.loadingFromCache(),
        )
    }
}
