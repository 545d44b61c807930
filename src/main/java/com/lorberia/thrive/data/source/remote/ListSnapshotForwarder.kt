/*
 * Forwards (snapshot, error) pairs to a producer channel as Results, parsing the whole snapshot
 * only when it came from the server without error; each pair is handled independently.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import com.lorberia.thrive.data.sendError

/**
 * Sends the parsed journeys for error-free snapshots whose metadata flag is clear;
 * errors are handed on together with the channel.
 */
class ListSnapshotForwarder(
    private val channelFlow: ProducerScope<Result<List<JourneysEntity>>>,
    private val entityClass: Class<*>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (querySnapshot, exception) = value
        // Missing metadata fails this test, so cached or metadata-less snapshots never produce a
        // Success.
        val isFresh = exception == null &&
            querySnapshot?.metadata?.let { !it.isFromCache } == true
        // isFresh already implies a non-null snapshot, but the compiler cannot smart-cast through
        // it, hence the extra check.
        if (isFresh && querySnapshot != null) {
            channelFlow.trySendBlocking(
                Result.Success(
                    FirebaseResponseParserDeprecated.parseDocuments(querySnapshot, entityClass) as List<JourneysEntity>,
                ),
            )
        } else {
            // A stale snapshot with no error leads to no send, leaving the channel quiet for that
            // pair.
            exception?.let { it.sendError(channelFlow) }
        }
    }
}
