/*
 * Filters a stream of journey-list results for a downstream collector. Both loading variants are
 * dropped, while failures and successes are forwarded unchanged and in arrival order.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import kotlinx.coroutines.flow.FlowCollector

class AllActiveJourneysFromRemoteConsumeFirstCollector(
    private val collector: FlowCollector<Result<List<JourneysEntity>>>,
) : FlowCollector<Result<List<JourneysEntity>>> {
    override suspend fun emit(value: Result<List<JourneysEntity>>) {
        when (value) {
            is Result.Loading.FromCache -> Unit
            is Result.Loading.FromNetwork -> Unit
            is Result.Failure, is Result.Success -> collector.emit(value)
        }
    }
}
