/*
 * Turns pairs of a query snapshot and an error into Result values on a producer channel. When
 * there is no error and at least one document, the first document is parsed into a
 * UserProgressEntity and sent as Success. Every other case sends a Failure, and only the error
 * used to build it depends on whether the snapshot came from the server.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair
import timber.log.Timber

internal class UserProgressSnapshotResultEmitter(
    private val scope: ProducerScope<Result<UserProgressEntity>>,
    private val entityClass: Class<*>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (snapshot, error) = value
        // The isNullOrEmpty check is false for a null snapshot, so this branch needs both a
        // non-null snapshot and at least one document.
        if (error == null && !snapshot?.documents.isNullOrEmpty()) {
            // Any documents after the first are ignored.
            val entity =
                FirebaseResponseParserDeprecated.parseDocument(
                    snapshot?.documents?.first(),
                    entityClass
                ) as UserProgressEntity

            scope.trySendBlocking(
                Result.Success(entity)
            )
            return
        }

        // A failed server response is reported as is; a cache response is reported as empty cache
        if (snapshot != null && snapshot.metadata.isFromCache.not()) {
            // For example, an empty server snapshot with no error becomes Failure(NoDocumentFound)
            // with an empty message.
            scope.trySendBlocking(
                Result.Failure<UserProgressEntity>(
                    error ?: AtomException.NoDocumentFound("")
                )
            )
        } else {
            // This branch is also reached when the snapshot is null. In that case, a null snapshot
            // with error E is still sent as Failure(E), and with no error it becomes CacheEmpty.
            Timber.d("Ignoring cache error")
            scope.trySendBlocking(
                Result.Failure<UserProgressEntity>(
                    error ?: AtomException.CacheEmpty
                )
            )
        }
    }
}
