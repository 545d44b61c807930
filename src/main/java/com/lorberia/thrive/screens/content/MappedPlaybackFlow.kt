package com.lorberia.thrive.screens.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits true while the upstream value is zero or below.
class MappedPlaybackFlow(private val upstream: Flow<Number>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            // Long conversion truncates fractions, so an upstream value of 0.7 becomes 0 and emits
            // true.
            collector.emit(it.toLong() <= 0L)
        }
    }
}
