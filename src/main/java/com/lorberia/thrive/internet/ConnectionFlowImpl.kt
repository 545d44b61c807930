/*
 * Reports whether the device has usable internet, as a one-shot check and as a stream of status
 * changes. observeStatus registers a default-network callback whose events send statuses into a
 * callback flow. Each onAvailable also restarts a polling job that calls isNetworkAvailable every
 * 1.5 seconds and sends Available or Unavailable into the same channel. The callback events and
 * the flow's teardown share the networkJob reference and cancel the poller through it.
 * distinctUntilChanged drops repeated statuses, so collectors see only changes.
 */
package com.lorberia.thrive.internet

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.lorberia.thrive.ThriveApplication
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@RequiresApi
class ConnectionFlowImpl(
    context: Context
) : ConnectionFlow {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isNetworkAvailable(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // A network counts only if it reports internet capability, plus validation on M and later,
        // and uses Wi-Fi or cellular transport; for example, a validated Ethernet network falls
        // through to else and returns false.
        return when {
            // Null when there is no active network or its capabilities are unknown.
            networkCapabilities == null -> false
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M &&
                !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> false
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) -> false
            else -> {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        }
    }

    override fun observeStatus(): Flow<ConnectionFlow.ConnectionStatus> {
        return callbackFlow {
            // this collector's polling loop
            var networkJob: Job? = null
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    launch {
                        trySend(ConnectionFlow.ConnectionStatus.Available)
                        // Cancelling before relaunching keeps at most one poller per collector
                        // when onAvailable fires repeatedly.
                        networkJob?.cancel()
                        networkJob = startNetworkRequest(this@callbackFlow)
                    }
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    // Stopping the poller here keeps it from later reporting Available over this
                    // Unavailable.
                    networkJob?.cancel()
                    launch {
                        trySend(ConnectionFlow.ConnectionStatus.Unavailable)
                    }
                }

                override fun onLosing(
                    network: Network,
                    maxMsToLive: Int
                ) {
                    super.onLosing(network, maxMsToLive)
                    // Losing leaves the poller running, so the next poll may replace this status
                    // with Available or Unavailable.
                    launch { trySend(ConnectionFlow.ConnectionStatus.Losing) }
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    networkJob?.cancel()
                    launch { trySend(ConnectionFlow.ConnectionStatus.Lost) }
                }
            }
            connectivityManager.registerDefaultNetworkCallback(callback)
            // Suspends until the collector cancels; the teardown must cancel the poller, which
            // lives in the application scope, and unregister the callback.
            awaitClose {
                networkJob?.cancel()
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }.distinctUntilChanged()
    }

    // Re-checks the active network every 1.5 seconds and reports the result to the channel.
    private fun startNetworkRequest(channel: SendChannel<ConnectionFlow.ConnectionStatus>): Job {
        // Runs in the application scope, so it outlives the collector and stops only when
        // cancelled through the job returned.
        return ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            while (true) {
                try {
                    // trySend never suspends; a status the channel cannot accept, for example
                    // after it closes, is dropped.
                    channel.trySend(
                        if (isNetworkAvailable()) {
                            ConnectionFlow.ConnectionStatus.Available
                        } else {
                            ConnectionFlow.ConnectionStatus.Unavailable
                        }
                    )
                } catch (e: IOException) {
                    channel.trySend(ConnectionFlow.ConnectionStatus.Unavailable)
                }
                delay(1500)
            }
        }
    }
}
