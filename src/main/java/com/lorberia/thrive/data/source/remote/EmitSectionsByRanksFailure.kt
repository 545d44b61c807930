/*
 * Emits one failed Result into a collector of journey section lists.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
private suspend fun FlowCollector<Result<List<JourneysSectionEntity>>>.emitSectionsByRanksFailure(
    exception: Throwable,
) {
    // An Error or other non-Exception throwable is wrapped as the cause of a new Exception.
    emit(Result.failed(exception as? Exception ?: Exception(exception)))
}
