/*
 * Turns a connection status flow into a boolean flow: each collection collects the source and maps
 * Available to true and everything else to false.
 */
package com.lorberia.thrive

import com.lorberia.thrive.internet.ConnectionFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStatusFlow(private val source: Flow<ConnectionFlow.ConnectionStatus>):Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ConnectionStatusCollector<ConnectionFlow.ConnectionStatus>(collector))
    }
}
