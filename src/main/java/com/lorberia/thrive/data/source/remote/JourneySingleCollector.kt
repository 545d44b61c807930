/*
 * Sends one result per snapshot of a single-journey listener into the producer scope: the first
 * document as success, otherwise a failure.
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

class JourneySingleCollector(
    private val scope: ProducerScope<Result<UserJourneyEntity>>,
    private val entityClass: Class<UserJourneyEntity>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (snapshot, rawError) = value
        val doc = snapshot?.documents?.firstOrNull()
        // A cached document also succeeds, since isFromCache is checked only after this branch.
        if (rawError == null && doc != null) {
            val parsed = FirebaseResponseParserDeprecated.parseDocument(doc, entityClass) as UserJourneyEntity
            scope.trySendBlocking(Result.Success(parsed))
            return
        }
        // A null snapshot also counts as not from the server. Example: a server snapshot with no
        // documents and no error yields NoDocumentFound, a null snapshot with no error yields
        // CacheEmpty, and any raw error is sent as is.
        val serverResponded = snapshot?.metadata?.isFromCache == false
        val finalError = if (serverResponded) {
            rawError ?: AtomException.NoDocumentFound("")
        } else {
            Timber.d("Ignoring cache error")
            rawError ?: AtomException.CacheEmpty
        }
        scope.trySendBlocking(Result.Failure(finalError))
    }
}
