package com.lorberia.thrive.data

import kotlinx.coroutines.flow.FlowCollector

internal class ConsumeFirstCollector<T>(
    private val collector: FlowCollector<Result<T>>
) : FlowCollector<Result<T>> {

    /**
     * Success and Failure both fall through to the single emit below.
     */
    override suspend fun emit(value: Result<T>) {
        // Loading states are dropped; only settled results are passed on.
        when (value) {
            is Result.Loading.FromCache -> return

            is Result.Loading.FromNetwork -> return

            is Result.Success -> {}

            is Result.Failure -> {}
        }

        // Reached only for Success or Failure.
        collector.emit(value)
    }
}
