/*
 * Single-journey version of the fallback wrapper. Each collection feeds the upstream
 * Result<JourneysEntity> flow into a new JourneyByIdMapFallbackCollector bound to the downstream
 * collector, repo and id.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JourneyByIdMapFallback(
    private val flow: Flow<Result<JourneysEntity>>,
    private val repo: JourneyRepoImpl,
    private val id: String
) :
    Flow<Result<JourneysEntity>> {
    override suspend fun collect(collector: FlowCollector<Result<JourneysEntity>>) {
        with(
            JourneyByIdMapFallbackCollector<Any?>(
                collector,
                repo,
                id
            )
        ) {
            flow.collect(this)
        }
    }
}
