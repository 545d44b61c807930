/*
 * Sits between an upstream flow and its downstream collector, passing each result through
 * unchanged except a CacheEmpty failure, which is replaced by one remote lookup over the stored
 * journey and section ids.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each result downstream, replacing an empty-cache failure with the first
 * success or failure from the remote data source.
 */
class SectionsByIdsFallbackCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Result<Map<String, List<JourneysSectionEntity>>>>,
    private val repo: JourneyRepoImpl,
    private val journeyIds: List<String>,
    private val sectionIds: List<String>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val res = value as Result<Map<String, List<JourneysSectionEntity>>>
        val result = if (res is Result.Failure && res.exception is AtomException.CacheEmpty) {
            // The lookup runs again for every CacheEmpty failure the upstream emits, so repeated
            // cache misses mean repeated remote calls.
            repo.remoteDataSource.getJourneySectionsByIds(journeyIds, sectionIds).firstSuccessOrFailure()
        } else {
            res
        }
        downstream.emit(result)
    }
}
