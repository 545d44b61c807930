/*
 * Wraps a receiver lambda as a function object that runs it with the given scope.
 */
package com.lorberia.thrive.data

import kotlinx.coroutines.channels.ProducerScope

private class ResultChannelFlowBlock<T>(
    private val block: suspend ProducerScope<T>.() -> Unit
) : suspend (ProducerScope<T>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<T>) {
        block.invoke(scope)
    }
}
