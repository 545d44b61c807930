package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.sendError
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects Firestore query snapshots and emits them as
 * application [Result] values.
 *
 * This collector processes snapshot emissions, parses
 * server-side documents into entities, and forwards
 * success or error states to the provided [ProducerScope].
 *
 * @param scope The producer scope used to emit [Result] values.
 * @param entityType The class used to parse Firestore documents into entities.
 */
internal class UserJourneysFlowCollector(
    private val scope: ProducerScope<Result<List<UserJourneyEntity>>>,
    private val entityType: Class<UserJourneyEntity>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    /**
     * Each pair holds either a snapshot or an exception. Results are sent to the channel given at
     * construction, so one collector serves one producer.
     */
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val snapshot = value.first
        val exception = value.second
        // A snapshot read from the local cache emits nothing, and neither does a null snapshot
        // without an exception. Only a server-confirmed snapshot is parsed and sent as Success.
        if (exception != null || snapshot == null || snapshot.metadata.isFromCache) {
            exception?.sendError(scope)
        } else {
            val results = FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityType) as List<UserJourneyEntity>
            // trySendBlocking can block the calling thread while the channel is full. Its result
            // is not checked, so a closed channel drops the value silently.
            scope.trySendBlocking(Result.Success(results))
        }
    }
}
