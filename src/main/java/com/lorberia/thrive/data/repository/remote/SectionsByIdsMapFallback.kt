/*
 * Presents an untyped upstream flow as a flow of id-keyed section lists; each collect call builds
 * a fresh SectionsByIdsFallbackCollector around the caller's collector, so the cache-miss fallback
 * applies separately to every collection.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SectionsByIdsMapFallback(
    private val upstream: Flow<Any?>,
    private val repo: JourneyRepoImpl,
    private val journeyIds: List<String>,
    private val sectionIds: List<String>
) : Flow<Result<Map<String, List<JourneysSectionEntity>>>> {
    override suspend fun collect(collector: FlowCollector<Result<Map<String, List<JourneysSectionEntity>>>>) {
        upstream.collect(
            SectionsByIdsFallbackCollector(
                collector,
                repo,
                journeyIds,
                sectionIds
            )
        )
    }
}
