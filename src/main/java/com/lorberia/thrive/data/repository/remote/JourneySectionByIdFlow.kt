/*
 * Adapts an upstream section flow so that each collection routes its values through a fresh
 * JourneySectionByIdCollector, which adds the remote fallback for an empty cache using the stored
 * journey and section ids; nothing else about the stream changes.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JourneySectionByIdFlow(
    private val upstream: Flow<Result<JourneysSectionEntity>>,
    val repo: JourneyRepoImpl,
    val journeyId: String,
    val sectionId: String,
) : Flow<Result<JourneysSectionEntity>> {
    /**
     * Collects values from this [Flow] and emits them to the [collector] given.
     */
    override suspend fun collect(collector: FlowCollector<Result<JourneysSectionEntity>>) {
        upstream.collect(
            JourneySectionByIdCollector(collector, repo, journeyId, sectionId)
        )
    }

}
