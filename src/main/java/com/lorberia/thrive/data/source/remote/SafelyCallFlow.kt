/*
 * Runs the block with this flow collector as receiver, so its emissions go straight into the flow;
 * exceptions are not caught.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Map<String, List<JourneysSectionEntity>>>>.safelyCallFlow(
    innerBlock: suspend FlowCollector<Result<Map<String, List<JourneysSectionEntity>>>>.() -> Unit
) {
    this.innerBlock()
}
