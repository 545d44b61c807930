/*
 * Flow that applies the priority-based cache-empty fallback to an upstream flow: each collect call
 * wraps the caller's collector in a new JourneyByPriorityCollector and collects the upstream into
 * it, so the fallback applies once per collection.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JourneyByPriorityFlow(
    private val upstream: Flow<Result<List<JourneysEntity>>>,
    val repo: JourneyRepoImpl,
    val priority: Long
) : Flow<Result<List<JourneysEntity>>> {
    /**
     * Collects values from this [Flow] and emits them to the [collector] given.
     */
    override suspend fun collect(collector: FlowCollector<Result<List<JourneysEntity>>>) {
        upstream.collect(
            JourneyByPriorityCollector(collector, repo, priority)
        )
    }
}
