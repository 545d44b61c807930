/*
 * Filters Result values for a downstream collector, forwarding each Success or Failure unchanged
 * and in order.
 */
package com.lorberia.thrive.data

import kotlinx.coroutines.flow.FlowCollector

class ConsumeFirstCollector<T>(private val collector: FlowCollector<Result<T>>) :
    FlowCollector<Result<T>> {

    override suspend fun emit(value: Result<T>) {
        // Loading states are dropped; only successes and failures are passed on.
        val shouldEmit = when (value) {
            is Result.Loading.FromCache -> false
            is Result.Loading.FromNetwork -> false
            is Result.Success -> true
            is Result.Failure -> true
        }

        if (!shouldEmit) return

        collector.emit(value)
    }
}
