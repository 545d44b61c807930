package com.lorberia.thrive.internet

import kotlinx.coroutines.flow.Flow

/**
 * Emits network status changes and answers one-off availability checks.
 */
interface ConnectionFlow {
    fun observeStatus(): Flow<ConnectionStatus>

    fun isNetworkAvailable(): Boolean

    /**
     * Defines the connectivity status of network with the last known status.
     */
    enum class ConnectionStatus {
        Available, Unavailable, Losing, Lost
    }
}
