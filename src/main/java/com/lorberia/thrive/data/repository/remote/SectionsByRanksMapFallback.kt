/*
 * Exposes an untyped upstream flow as a flow of section lists; collect wraps the caller's
 * collector in SectionsByRanksFallbackCollector, whose emit runs inside the upstream's collect, so
 * a remote fallback suspends the upstream until it finishes.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SectionsByRanksMapFallback(
    private val upstream: Flow<Any?>,
    private val repo: JourneyRepoImpl,
    private val journeyId: String,
    private val ranks: List<Int>
) : Flow<Result<List<JourneysSectionEntity>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<JourneysSectionEntity>>>) {
        upstream.collect(
            SectionsByRanksFallbackCollector(
                collector,
                repo,
                journeyId,
                ranks
            )
        )
    }
}
