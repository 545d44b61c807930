/*
 * Cold Flow wrapper for journey-list results. On each collection it routes the upstream values
 * through a new AllJourneysByIdsMapFallbackCollector that carries the downstream collector, repo
 * and idList.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllJourneysByIdsMapFallback(
    private val flow: Flow<Result<List<JourneysEntity>>>,
    private val repo: JourneyRepoImpl,
    private val idList: List<String>
) :
    Flow<Result<List<JourneysEntity>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<JourneysEntity>>>) {
        with(
            AllJourneysByIdsMapFallbackCollector<Any?>(
                collector,
                repo,
                idList
            )
        ) {
            // The same idList is passed to the collector on every collection of this flow.
            flow.collect(this)
        }
    }
}
