/*
 * A flow collector that turns each pair of snapshot and error from the journeys query into a
 * message on the producer channel. It sends parsed results only for snapshots that came from the
 * server.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import com.lorberia.thrive.data.sendError

class UserJourneysCollector(
    private val channel: ProducerScope<Result<List<UserJourneyEntity>>>,
    private val entityClass: Class<*>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val snapshot = value.first
        val exception = value.second

        // A null snapshot, or one read from the local cache, fails the comparison with false.
        // Cached data is therefore never sent as Success.
        if (exception == null && snapshot?.metadata?.isFromCache == false) {
            val list = FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as List<UserJourneyEntity>
            // trySendBlocking blocks the thread until the channel takes the value. Its result is
            // ignored, so a send to a closed channel is lost.
            channel.trySendBlocking(Result.Success(list))
            return
        }

        // A cached snapshot that carries no error reaches this point and sends nothing.
        if (exception != null) {
            exception.sendError(channel)
        }
    }

}
