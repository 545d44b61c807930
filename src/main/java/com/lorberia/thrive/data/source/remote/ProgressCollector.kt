/*
 * Turns each snapshot-or-error pair into a message on the producer channel, sending only server
 * snapshots, parsed as a whole.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.game.UserGameProgress
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import com.lorberia.thrive.data.sendError

internal class ProgressCollector(
    private val entityClass: Class<*>,
    private val scope: ProducerScope<Result<UserGameProgress>>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (query, exception) = value
        // Cache snapshots, and a pair with both values null, send nothing, so listeners see only
        // server-confirmed data.
        if (exception == null && query?.metadata?.isFromCache == false) {
            // non fallback
            val doc = FirebaseResponseParserDeprecated.parseDocuments(query, entityClass) as UserGameProgress
            // trySendBlocking waits on the calling thread until the channel has room.
            scope.trySendBlocking(Result.Success(doc))
        } else if (exception != null) {
            exception.sendError(scope)
        }
    }
}
