/*
 * Turns each snapshot and error pair from a user query into one Result on the producer channel. A
 * snapshot with documents yields a parsed Success; every other case yields a Failure, whose
 * exception depends on whether the empty answer came from the server or from the cache.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Parses the first document; an empty or failed snapshot is reported as a failure,
// distinguishing a missing document on the server from an empty cache.
internal class ObserveUserCacheCollector(
    private val scope: ProducerScope<Result<UserEntity>>,
    private val entityClass: Class<*>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val snapshot = value.first
        val exception = value.second

        if (exception != null || snapshot == null || snapshot.documents.isEmpty()) {
            val metaData = snapshot?.metadata
            // A case counts as a server miss only when a snapshot with metadata exists and was not
            // served from cache. For example, an exception with a null snapshot gives isError
            // false, so that exception is still sent through the else branch.
            val isError = snapshot != null && metaData != null && !metaData.isFromCache
            val failure = if (isError) {
                exception ?: AtomException.NoDocumentFound(UNEXPECTED_EMPTY_SNAPSHOT)
            } else {
                Timber.d("Ignoring cache error")
                exception ?: AtomException.CacheEmpty
            }
            failure.let { scope.trySendBlocking(Result.Failure(it)) }
        } else {
            // Only the first document is read, so further matches are ignored. If the parser
            // returns something other than a UserEntity, the cast throws ClassCastException inside
            // emit.
            val entity = FirebaseResponseParserDeprecated.parseDocument(
                snapshot.documents.first(),
                entityClass,
            ) as UserEntity
            scope.trySendBlocking(Result.Success(entity))
        }
    }

    companion object {
        const val UNEXPECTED_EMPTY_SNAPSHOT = ""
    }
}
