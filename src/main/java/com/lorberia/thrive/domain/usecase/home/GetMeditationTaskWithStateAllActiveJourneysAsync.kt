/*
 * Runs the active-journeys lookup inside a named performance trace so that it can be started as an
 * async block. The trace gets a fixed name, a use-case attribute and the caller's parent trace
 * name. The traced body gets the result channel, so network-loading states can reach the home
 * result while the journeys are still loading.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

internal class GetMeditationTaskWithStateAllActiveJourneysAsync(
    private val parameters: GetMeditationTaskWithState.Params,
    private val resultChannelFlow: ProducerScope<Result<List<MeditationTaskModel>>>
) : suspend (CoroutineScope) -> List<JourneysModel> {

    /**
     * The scope argument is not used. The trace is the receiver of the traced lambda and is passed
     * on as `this`.
     */
    override suspend fun invoke(scope: CoroutineScope): List<JourneysModel> =
        PerformanceTrace.traceAs(
            "getAllActiveJourneysUseCase",
            listOf("useCase" to "GetMeditationTaskWithState"),
            parameters.parentTraceName
        ) { GetMeditationTaskWithStateAllActiveJourneysTrace(resultChannelFlow)(this) }
}
