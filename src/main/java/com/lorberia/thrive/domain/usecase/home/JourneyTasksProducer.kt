/*
 * Holds a producer block and runs it with the given ProducerScope as receiver, so the block can
 * send task results into that channel.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import kotlinx.coroutines.channels.ProducerScope

internal class JourneyTasksProducer(
    private val block: suspend ProducerScope<Result<List<MeditationTaskModel>>>.() -> Unit
) {
    suspend operator fun invoke(scope: ProducerScope<Result<List<MeditationTaskModel>>>) {
        scope.block()
    }
}
