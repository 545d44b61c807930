/*
 * Adapts an untyped upstream flow into a typed section flow: collect wraps the caller's collector
 * in LastSectionFallbackCollector, so cache-empty failures fall back to a remote fetch for
 * journeyId.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastSectionMapFallback(
    private val upstream: Flow<Any?>,
    private val repo: JourneyRepoImpl,
    private val journeyId: String
) : Flow<Result<JourneysSectionEntity>> {
    override suspend fun collect(collector: FlowCollector<Result<JourneysSectionEntity>>) {
        upstream.collect(LastSectionFallbackCollector(collector, repo, journeyId))
    }
}
