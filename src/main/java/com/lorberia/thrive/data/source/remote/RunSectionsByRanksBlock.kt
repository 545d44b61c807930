/*
 * Runs a suspending block with this flow collector as its receiver, so the block can emit section
 * list results into the same flow.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
private suspend fun FlowCollector<Result<List<JourneysSectionEntity>>>.runSectionsByRanksBlock(
    block: suspend FlowCollector<Result<List<JourneysSectionEntity>>>.() -> Unit
) = block()
