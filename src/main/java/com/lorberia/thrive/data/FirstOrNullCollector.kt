package com.lorberia.thrive.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards Failure and Success results and drops Loading ones.
 */
internal class FirstOrNullCollector(
    private val downstream: FlowCollector<Result<*>>
) : FlowCollector<Result<*>> {
    
    /**
     * Only two Loading subtypes are matched; a new Loading subtype would make this when
     * non-exhaustive and fail to compile.
     */
    override suspend fun emit(value: Result<*>) {
        // Despite the name, nothing here stops after the first item; every Failure and Success is
        // forwarded.
        when (value) {
            // Loading states are swallowed
            is Result.Loading.FromNetwork -> { /* Swallow */ }
            
            is Result.Loading.FromCache -> { /* Swallow */ }
            
            // Failures are always forwarded
            is Result.Failure -> downstream.emit(value)
            
            // Successes are always forwarded
            is Result.Success -> downstream.emit(value)
        }
    }
}
