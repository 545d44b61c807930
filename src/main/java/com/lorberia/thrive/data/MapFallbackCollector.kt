package com.lorberia.thrive.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that implements the Localized Fallback logic.
 * Intercepts AtomException.CacheEmpty and triggers the fallback operation.
 */
internal class MapFallbackCollector<T>(
    private val downstream: FlowCollector<Result<T>>,
    private val fallback: suspend () -> Result<T>
) : FlowCollector<Result<T>> {
    
    override suspend fun emit(value: Result<T>) {
        // Only a CacheEmpty failure is replaced; other failures and all Loading and Success values
        // pass through unchanged.
        val result = if (value is Result.Failure && value.exception is AtomException.CacheEmpty) {
            // The fallback runs once per CacheEmpty failure and its result is emitted as is, even
            // if it fails.
            fallback()
        } else {
            value
        }
        downstream.emit(result)
    }
}
