package com.lorberia.thrive.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that filters and emits only Success data values.
 * Discards all Loading and Failure events.
 */
internal class SuccessDataCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Result<T>> {
    
    /**
     * A Failure is dropped silently, so downstream cannot tell an error from a source that never
     * succeeded.
     */
    override suspend fun emit(value: Result<T>) {
        when (value) {
            is Result.Success -> downstream.emit(value.data)
            is Result.Loading -> { /* Discard */ }
            is Result.Failure -> { /* Discard */ }
        }
    }
}
