/*
 * Forwards section-list results from upstream to downstream in order, swapping a CacheEmpty
 * failure for the result of one remote fetch by journey and rank.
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
class SectionsByRanksFallbackCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Result<List<JourneysSectionEntity>>>,
    private val repo: JourneyRepoImpl,
    private val journeyId: String,
    private val ranks: List<Int>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val res = value as Result<List<JourneysSectionEntity>>
        val result = if (res is Result.Failure && res.exception is AtomException.CacheEmpty) {
            // Ranks are widened to Long for the remote call, so [1, 3] is sent as [1L, 3L]; an
            // empty ranks list is passed on as an empty list.
            repo.remoteDataSource.getJourneySectionsByRanks(journeyId, ranks.map { it.toLong() }).firstSuccessOrFailure()
        } else {
            res
        }
        downstream.emit(result)
    }
}
