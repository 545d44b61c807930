/*
 * Forwards each received connection status to a boolean collector, emitting true for Available and
 * false for any other status.
 */
package com.lorberia.thrive

import com.lorberia.thrive.internet.ConnectionFlow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStatusCollector<in T>(private val downstream:FlowCollector<Boolean>):FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as ConnectionFlow.ConnectionStatus)==ConnectionFlow.ConnectionStatus.Available)
    }
}
