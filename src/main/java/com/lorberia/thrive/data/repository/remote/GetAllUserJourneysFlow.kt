/*
 * Wraps an upstream journey-list flow so every emission goes through GetAllUserJourneysCollector,
 * which swaps a cache-empty failure for the remote source's result.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// see GetAllUserJourneysCollector
class GetAllUserJourneysFlow(
        private val upstream: Flow<Result<List<UserJourneyEntity>>>,
        private val repo: UserJourneysRepoImpl
) : Flow<Result<List<UserJourneyEntity>>> {
    override suspend fun collect(
            collector: FlowCollector<Result<List<UserJourneyEntity>>>
    ) {
        // Each collect call restarts upstream with a fresh wrapping collector.
        upstream.collect(GetAllUserJourneysCollector(collector, repo))
    }
}
