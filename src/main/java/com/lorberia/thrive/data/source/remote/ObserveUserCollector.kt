/*
 * Handles each snapshot and error pair by parsing a whole server snapshot into one UserEntity and
 * sending it as Success. Cached snapshots are dropped, and any exception is handed to sendError.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import com.lorberia.thrive.data.sendError

// Parses every document of a server snapshot; snapshot errors are handed to the channel.
internal class ObserveUserCollector(
    private val scope: ProducerScope<Result<UserEntity>>,
    private val entityClass: Class<*>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val snapshot = value.first
        val exception = value.second
        val metaData = snapshot?.metadata
        if (exception == null && snapshot != null && metaData != null) {
            // Cached snapshots are skipped so that only data confirmed by the server reaches the
            // channel.
            if (!metaData.isFromCache) {
                // parseDocuments takes the whole snapshot, and the cast throws ClassCastException
                // if its result is not a UserEntity.
                val entity = FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as UserEntity
                scope.trySendBlocking(Result.Success(entity))
            }
        }
        exception?.let { it.sendError(scope) }
    }
}
