package com.lorberia.thrive.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the source flow through [FirstOrNullCollector] into the given collector.
 */
internal class FirstOrNullConsumer(private val source: Flow<Result<*>>) {
    
    /**
     * The source runs to completion in the caller's coroutine; nothing here cancels it after one
     * emission.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        source.collect(FirstOrNullCollector(collector))
    }
}
