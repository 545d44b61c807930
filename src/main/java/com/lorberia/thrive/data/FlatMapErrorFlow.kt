package com.lorberia.thrive.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every Result of the source flow through [FlatMapErrorCollector],
 * which applies the suspend [transform].
 */
internal class FlatMapErrorFlow<T>(
    private val source: Flow<Result<T>>,
    private val transform: suspend (Exception) -> Result<T>
) : Flow<Result<T>> {
    
    /**
     * Cold flow: each collect call re-collects the source, so the transform runs again for every
     * collector and every collection.
     */
    override suspend fun collect(collector: FlowCollector<Result<T>>) {
        source.collect(FlatMapErrorCollector(collector, transform))
    }
}
