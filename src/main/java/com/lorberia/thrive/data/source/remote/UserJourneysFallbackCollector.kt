/*
 * A flow collector that sends the first document of each snapshot as a journey list. When there is
 * no usable document, it sends a Failure instead. The choice of error depends on whether the
 * snapshot came from the server or the cache.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UserJourneysFallbackCollector(
    private val channel: ProducerScope<Result<List<UserJourneyEntity>>>,
    private val entityClass: Class<*>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {

        val snapshot = value.first
        val exception = value.second

        // Success requires no error and at least one document. Only documents[0] is parsed, so
        // three matching documents still produce only the first one's result.
        if (exception == null && !snapshot?.documents.isNullOrEmpty()) {
            // The !! holds here, because isNullOrEmpty being false means the snapshot is not null.
            val documentSnapshot = snapshot!!.documents[0]
            val list = FirebaseResponseParserDeprecated.parseDocument(documentSnapshot, entityClass) as List<UserJourneyEntity>
            channel.trySendBlocking(Result.Success(list))
            return
        }

        when {
            // For a server snapshot, an empty result becomes NoDocumentFound unless an error came
            // with it.
            snapshot?.metadata?.isFromCache == false ->
                channel.trySendBlocking(Result.Failure(exception ?: AtomException.NoDocumentFound("")))
            else -> {
                // Cache error. Ignoring.
                Timber.d("Ignoring cache error")
                // Despite the log text, a Failure is still sent. It carries the error, or
                // CacheEmpty when there is none, and this also covers a null snapshot.
                channel.trySendBlocking(Result.Failure(exception ?: AtomException.CacheEmpty))
            }
        }
    }

}
