/*
 * Runs a caller-given block with the producer scope as receiver, so the block can send task
 * results directly.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun resultChannelFlowBlock(
	scope: ProducerScope<Result<List<MeditationTaskModel>>>,
	block: suspend ProducerScope<Result<List<MeditationTaskModel>>>.(
	) -> Unit,
) {
	scope.block()
}
