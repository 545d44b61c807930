/*
 * Turns a throwable into a failed Result and emits it to the given flow collector.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import kotlinx.coroutines.flow.FlowCollector

internal class JourneyTasksErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<MeditationTaskModel>>>,
        e: Throwable
    ) {
        // Errors and other non-Exception throwables are wrapped as the cause of a new Exception.
        val exception = if (e is Exception) e else Exception(e)
        collector.emit(Result.failed(exception))
    }
}
