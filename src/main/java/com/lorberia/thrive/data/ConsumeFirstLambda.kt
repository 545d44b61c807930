/*
 * Wraps a Result flow as a suspend function that, per call, collects it through
 * ConsumeFirstCollector, skipping Loading values.
 */
package com.lorberia.thrive.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ConsumeFirstLambda<T>(
    private val consumed: Flow<Result<T>>
) : suspend (FlowCollector<Result<T>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<T>>) {
        consumed.collect(ConsumeFirstCollector(collector))
    }
}
