/*
 * Filters a stream of journey results for a caller's collector: Success and Failure values are
 * re-emitted as they arrive, and cache-loading and network-loading values are dropped. Collection
 * runs until the wrapped flow completes, so every matching result is forwarded, not just the
 * first.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserJourneyFirstOrNull(
    private val flow: Flow<Result<UserJourneyModel>>
) {
    suspend operator fun invoke(collector: FlowCollector<Result<UserJourneyModel>>) {
        flow.collect(object : FlowCollector<Result<UserJourneyModel>> {
            override suspend fun emit(value: Result<UserJourneyModel>) {
                when (value) {
                    is Result.Loading.FromCache -> return
                    is Result.Loading.FromNetwork -> {
                        // Either way, no network-loading value reaches the collector; this branch
                        // returns early when the cache fetch succeeded and otherwise emits
                        // nothing.
                        if (value.isCacheFetchSuccessful) return
                    }
                    is Result.Failure -> collector.emit(value)
                    is Result.Success -> collector.emit(value)
                }
            }
        })
    }
}
