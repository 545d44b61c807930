/*
 * Turns each Firestore query snapshot into a result sent through the producer scope it was built
 * with, parsing all documents of the snapshot together as one value.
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

class JourneyListCollector(
    private val scope: ProducerScope<Result<UserJourneyEntity>>,
    private val entityClass: Class<UserJourneyEntity>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (snapshot, error) = value
        // Snapshots served from the local cache, and null snapshots, send nothing; only a non-null
        // error is forwarded, so listeners get data only from server responses.
        if (error != null || snapshot == null || snapshot.metadata.isFromCache) {
            if (error != null) error.sendError(scope)
            return
        }
        val result = FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass)
        scope.trySendBlocking(Result.Success(result as UserJourneyEntity))
    }
}
