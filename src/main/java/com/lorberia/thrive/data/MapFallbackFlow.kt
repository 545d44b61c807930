package com.lorberia.thrive.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Implements the Localized Fallback pattern.
 * Intercepts AtomException.CacheEmpty and triggers a suspending fallback operation.
 */
internal class MapFallbackFlow<T>(
    private val source: Flow<Result<T>>,
    private val fallback: suspend () -> Result<T>
) : Flow<Result<T>> {
    
    /**
     * Each collection wraps the collector anew, so fallback calls are never shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<Result<T>>) {
        source.collect(MapFallbackCollector(collector, fallback))
    }
}
