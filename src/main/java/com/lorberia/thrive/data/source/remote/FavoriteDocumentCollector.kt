/*
 * Turns each snapshot-and-error pair from a Firestore query flow into one Result sent on the
 * producer channel. An error-free, non-empty snapshot yields Success with only its first document,
 * parsed with the given class and cast to UserFavoriteEntity. Anything else yields a Failure that
 * carries the given error if there is one. Otherwise the Failure is NoDocumentFound for a server
 * snapshot and CacheEmpty for a cached or null snapshot.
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

class FavoriteDocumentCollector(
    private val channelFlow: ProducerScope<Result<UserFavoriteEntity>>,
    private val entityClass: Class<*>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (querySnapshot, exception) = value

        if (exception == null && querySnapshot?.documents?.isEmpty() == false) {
            val firestoreDocument = querySnapshot?.documents?.firstOrNull()
            val response = firestoreDocument
                ?.let { FirebaseResponseParserDeprecated.parseDocument(it, entityClass) }
            // trySendBlocking waits for channel space instead of suspending; a parse result of
            // another type throws ClassCastException here.
            channelFlow.trySendBlocking(Result.Success(response as UserFavoriteEntity))
            return
        }

        val isComingFromCache = querySnapshot?.metadata?.isFromCache == true
        // A null snapshot also takes the else branch, so it reports CacheEmpty when no error is
        // given.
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
