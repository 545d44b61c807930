package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only [Result.Failure] and [Result.Success] to [collector].
 * Loading results, from cache or from network, are skipped.
 */
class FetchedResultCollector(
    private val collector: FlowCollector<Result<UserJourneyModel>>
) : FlowCollector<Result<UserJourneyModel>> {

    /**
     * Loading results are dropped here, so a downstream firstOrNull sees only the first Failure or
     * Success, never an intermediate cache state.
     */
    override suspend fun emit(value: Result<UserJourneyModel>) {
        // The when is exhaustive over Result, so a new subtype fails compilation until it is
        // routed.
        when (value) {
            is Result.Failure -> collector.emit(value)
            is Result.Loading.FromCache -> Unit
            is Result.Loading.FromNetwork -> value.isCacheFetchSuccessful
            is Result.Success -> collector.emit(value)
        }
    }
}
