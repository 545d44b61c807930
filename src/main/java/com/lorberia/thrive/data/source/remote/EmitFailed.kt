/*
 * Emits a failed Result into a journey-section flow, wrapping any non-Exception Throwable as the
 * cause of a new Exception.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Map<String, List<JourneysSectionEntity>>>>.emitFailed(
    exception: Throwable
) {
    emit(Result.failed(exception as? Exception ?: Exception(exception)))
}
