/*
 * Matches UserJourneysCollector in behaviour and is the collector that observeUserJourneys uses
 * for server snapshots. It parses every document of a server-confirmed snapshot and forwards
 * errors through sendError.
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

class UserJourneysSecondaryCollector(
    private val channel: ProducerScope<Result<List<UserJourneyEntity>>>,
    private val entityClass: Class<*>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val snapshot = value.first
        val exception = value.second

        // Cached or null snapshots fail this check, so only data confirmed by the server is parsed
        // and sent as Success.
        if (exception == null && snapshot?.metadata?.isFromCache == false) {
            val list = FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as List<UserJourneyEntity>
            channel.trySendBlocking(Result.Success(list))
            return
        }

        // A cached snapshot with no error sends nothing, which leaves the channel waiting for the
        // next server snapshot.
        if (exception != null) {
            exception.sendError(channel)
        }
    }

}
