/*
 * Same handling as the list collector: each server snapshot is parsed as a whole and sent into the
 * producer scope it holds, while errors are forwarded and cache-only snapshots are dropped.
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

class JourneyListFallbackCollector(
    private val scope: ProducerScope<Result<UserJourneyEntity>>,
    private val entityClass: Class<UserJourneyEntity>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (snapshot, rawError) = value
        // Process only non-cache server responses successfully.
        if (rawError != null || snapshot == null || snapshot.metadata.isFromCache) {
            if (rawError != null) rawError.sendError(scope)
            return
        }
        val parsedList = FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass)
        scope.trySendBlocking(Result.Success(parsedList as UserJourneyEntity))
    }
}
