/*
 * Applies the same ordered three-way choice as CacheFirstJourneysCollector to each
 * snapshot-and-error pair, sending one Result per pair on its producer channel.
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

class FallbackJourneysCollector(
    private val scope: ProducerScope<Result<List<UserJourneyEntity>>>,
    private val entityClass: Class<*>,
) :
FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (result, exception) = value
        when {
            (exception == null && !result?.documents.isNullOrEmpty()) -> {
                // The !! holds because this branch needs a non-empty documents list; documents
                // after the first are never sent.
                scope.trySendBlocking(Result.Success(listOf(FirebaseResponseParserDeprecated.parseDocument(result!!.documents.first(), entityClass) as UserJourneyEntity)))
            }
            // A server-sourced snapshot keeps its own error when it has one; only an error-free
            // empty server result becomes NoDocumentFound.
            result != null && !result.metadata.isFromCache -> scope.trySendBlocking(
                Result.Failure(
                    exception ?: AtomException.NoDocumentFound("")
                )
            )
            else -> {
                // Taken for a null snapshot as well as for any cache-sourced one.
                Timber.d("Ignoring cache error")
                scope.trySendBlocking(Result.Failure(exception ?: AtomException.CacheEmpty))
            }
        }
    }
}
