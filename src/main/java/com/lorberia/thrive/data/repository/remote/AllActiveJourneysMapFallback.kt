/*
 * Wraps an upstream journey-list result flow as a cold Flow. Each collection builds a fresh
 * AllActiveJourneysMapFallbackCollector around the downstream collector and repo, so no state is
 * shared between collections.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllActiveJourneysMapFallback(
    private val flow: Flow<Result<List<JourneysEntity>>>,
    private val repo: JourneyRepoImpl,
) :
    Flow<Result<List<JourneysEntity>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<JourneysEntity>>>) {
        with(
            AllActiveJourneysMapFallbackCollector<Any?>(
                collector,
                repo,
            )
        ) {
            // Nothing upstream runs until this collect is called, and the call returns once
            // upstream completes.
            flow.collect(this)
        }
    }
}
