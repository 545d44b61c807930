/*
 * Serves as the single-document collector in favoriteFlowCollection when UserFavoriteEntity is not
 * Iterable. Each emitted pair of snapshot and error becomes exactly one Result on the channel. A
 * clean, non-empty snapshot sends Success of its first document, parsed and cast to the entity.
 * Every other case sends Failure with the given error, or with a fallback chosen by the snapshot's
 * origin.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FavoriteDocumentFallbackCollector(
    private val channelFlow: ProducerScope<Result<UserFavoriteEntity>>,
    private val entityClass: Class<*>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (querySnapshot, exception) = value

        // Only the first document is read, which matches the limit(1) queries that feed this
        // collector.
        if (exception == null && querySnapshot?.documents?.isEmpty() == false) {
            val firestoreDocument = querySnapshot?.documents?.firstOrNull()
            val response = firestoreDocument
                ?.let { FirebaseResponseParserDeprecated.parseDocument(it, entityClass) }
            channelFlow.trySendBlocking(Result.Success(response as UserFavoriteEntity))
            return
        }


        val isComingFromCache = querySnapshot?.metadata?.isFromCache == true
        // Example: an empty server snapshot with no error sends NoDocumentFound, while the same
        // empty snapshot from cache sends CacheEmpty.
        if (querySnapshot != null && !isComingFromCache) {
            val documentFailureException = exception ?: AtomException.NoDocumentFound("")
            channelFlow.trySendBlocking(Result.Failure(documentFailureException))
        } else {
            Timber.d("Ignoring cache error")
            val documentFailureException = exception ?: AtomException.CacheEmpty
            channelFlow.trySendBlocking(Result.Failure(documentFailureException))
        }
    }
}
