/*
 * Forwards only Success and Failure priority results to the wrapped collector and silently drops
 * both loading states, so firstPriorityFlow's consumers see a settled result.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.flow.FlowCollector

internal class PriorityResultCollector(private val collector : FlowCollector<Result<Long>>) : FlowCollector<Result<Long>> {
    override suspend fun emit(value: Result<Long>) {
        // Loading states are skipped; failures and data are passed on.
        when (value) {
            is Result.Loading.FromCache -> return
            is Result.Loading.FromNetwork -> return
            is Result.Failure -> Unit
            is Result.Success -> Unit
        }
        // Reached only for Failure and Success.
        collector.emit(value)
    }
}
