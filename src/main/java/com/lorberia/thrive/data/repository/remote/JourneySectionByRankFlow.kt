/*
 * Nothing runs until collect is called; each call wraps the caller's collector in a new
 * JourneySectionByRankCollector bound to the stored journey id and rank, then collects the
 * upstream through it.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JourneySectionByRankFlow(
    private val upstream: Flow<Result<JourneysSectionEntity>>,
    val repo: JourneyRepoImpl,
    val journeyId: String,
    val rank: Int,
) : Flow<Result<JourneysSectionEntity>> {
    /**
     * Collects values from this [Flow] and emits them to the [collector] given.
     */
    override suspend fun collect(collector: FlowCollector<Result<JourneysSectionEntity>>) {
        upstream.collect(
            JourneySectionByRankCollector(collector, repo, journeyId, rank)
        )
    }

}
