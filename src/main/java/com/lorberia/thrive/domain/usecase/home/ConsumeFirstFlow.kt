/*
 * Pairs a journeys flow with a meditation-task producer scope, so collecting the flow sends every
 * value through ConsumeFirstCollector.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsumeFirstFlow(
    private val flow: Flow<Result<List<JourneysModel>>>,
    private val scope: ProducerScope<Result<List<MeditationTaskModel>>?>,
) {
    suspend fun collectInto(
        collector: FlowCollector<Result<List<JourneysModel>>>,
    ) {
        // Suspends until the flow completes; loading values go to the scope, never to the
        // collector.
        flow.collect(ConsumeFirstCollector(collector, scope))
    }
}
