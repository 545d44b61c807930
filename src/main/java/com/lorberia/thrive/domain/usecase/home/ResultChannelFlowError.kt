/*
 * Emits a caught throwable to the collector as a failed task result.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun resultChannelFlowError(
	collector: FlowCollector<Result<List<MeditationTaskModel>>>,
	e: Throwable,
) {
	// Non-Exception throwables such as Errors are wrapped, so failed always receives an Exception.
	collector.emit(Result.failed((e as? Exception) ?: Exception(e)))
}
