/*
 * Turns each pair of snapshot and error from the listener flow into a Result and sends it on the
 * producer channel. The first document is parsed on success, and a failure otherwise.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FirebaseObserverResultCollector(
    private val scope: ProducerScope<Result<*>>,
    private val entityClass: Class<*>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (querySnapshot, exception) = value

        // This is a success only with no error and at least one document. For example, three
        // documents and a null error send the parsed first document, and the rest are dropped.
        if (exception == null && querySnapshot?.documents.isNullOrEmpty().not()) {
            // trySendBlocking blocks the calling thread instead of suspending until the channel
            // takes the value or is closed.
            scope.trySendBlocking(
                Result.Success(
                    FirebaseResponseParserDeprecated.parseDocument(querySnapshot?.documents?.first(), entityClass)
                )
            )
        } else {
            // A missing snapshot or one served from the cache counts as a cache error
            val isCacheError = querySnapshot?.metadata?.isFromCache ?: true
            // A null snapshot makes isFromCache default to true. So a listener error with no
            // snapshot takes this branch and sends that error unchanged.
            val result = if (isCacheError) {
                Timber.d("Ignoring cache error")
                // CacheEmpty is used only when there is no listener error, meaning a cached
                // snapshot with no documents.
                Result.Failure(exception ?: AtomException.CacheEmpty)
            } else {
                // A server snapshot with zero documents and no error becomes NoDocumentFound with
                // an empty message.
                Result.Failure(exception ?: AtomException.NoDocumentFound(""))
            }

            scope.trySendBlocking(result)
        }
    }

}
