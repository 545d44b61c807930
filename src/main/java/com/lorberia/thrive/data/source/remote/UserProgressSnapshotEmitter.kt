/*
 * Receives pairs of a query snapshot and an error and forwards them into a producer channel as
 * Result values. A snapshot that is error-free and comes from the server is parsed into one
 * UserProgressEntity and sent as Success. Any error is sent as Failure.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

internal class UserProgressSnapshotEmitter(
    private val scope: ProducerScope<Result<UserProgressEntity>>,
    private val entityClass: Class<*>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (snapshot, error) = value
        // Only server responses without an error are parsed and sent
        if (error == null && snapshot != null && !snapshot.metadata.isFromCache) {
            // The cast throws ClassCastException if parseDocuments returns anything other than a
            // UserProgressEntity.
            val progress = FirebaseResponseParserDeprecated.parseDocuments(
                snapshot,
                entityClass
            ) as UserProgressEntity

            // trySendBlocking blocks the calling thread while the channel buffer is full, and its
            // result is not checked.
            scope.trySendBlocking(Result.Success(progress))
            return
        }
        // A cache snapshot without an error, or a null snapshot with a null error, sends nothing
        // at all.
        if (error != null) {
            scope.trySendBlocking(Result.Failure<UserProgressEntity>(error))
        }
    }
}
