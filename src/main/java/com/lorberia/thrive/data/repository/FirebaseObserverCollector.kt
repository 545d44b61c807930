/*
 * Adapts a flow of (snapshot, error) pairs into a producer channel. Server-backed snapshots are
 * parsed with the stored entity class and sent as T, while an error is handed to sendError.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import com.lorberia.thrive.data.sendError

class FirebaseObserverCollector<T>(private val channelFlowScope: ProducerScope<T>, private val entityClass: Class<*>) :
    FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    // Forwards only snapshots that did not come from the local cache.
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val snapshot = value.first
        val ex = value.second
        if (ex == null) {
            // A null snapshot also fails this comparison with false, so it is skipped along with
            // cache-sourced ones.
            if (snapshot?.metadata?.isFromCache == false) {
                channelFlowScope.send(FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as T)
            }
        }
        if (ex != null) {
            ex.sendError(channelFlowScope)
        }
    }
}
