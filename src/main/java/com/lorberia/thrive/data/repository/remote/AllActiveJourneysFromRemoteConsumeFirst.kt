package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the remote fetch flow and passes on only its failures and successes,
 * dropping the loading emissions.
 */
class AllActiveJourneysFromRemoteConsumeFirst(
    private val flow: Flow<Result<List<JourneysEntity>>>,
) {
    /**
     * Suspends until the wrapped flow completes, forwarding each failure or success to the given
     * collector in order.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<List<JourneysEntity>>>) {
        flow.collect(
            AllActiveJourneysFromRemoteConsumeFirstCollector(
                collector,
            )
        )
    }
}
