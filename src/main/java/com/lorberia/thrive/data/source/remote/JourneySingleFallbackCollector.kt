/*
 * Matches the single-journey collector case for case: each snapshot leads to one send into the
 * producer scope, either the parsed first document or a failure whose type depends on whether the
 * server answered.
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

// Collector for a single journey (uses the first document of the snapshot)
class JourneySingleFallbackCollector(
    private val scope: ProducerScope<Result<UserJourneyEntity>>,
    private val entityClass: Class<UserJourneyEntity>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (snapshot, rawError) = value
        val doc = snapshot?.documents?.firstOrNull()
        // Success ignores isFromCache, so a document from the local cache is delivered as a real
        // result.
        if (rawError == null && doc != null) {
            val parsed = FirebaseResponseParserDeprecated.parseDocument(doc, entityClass) as UserJourneyEntity
            scope.trySendBlocking(Result.Success(parsed))
            return
        }
        val serverResponded = snapshot?.metadata?.isFromCache == false
        // Choice of failure: the raw error first; otherwise a non-cache snapshot with no documents
        // gives NoDocumentFound, and a null or cached snapshot gives CacheEmpty.
        val finalError = if (serverResponded) {
            rawError ?: AtomException.NoDocumentFound("")
        } else {
            Timber.d("Ignoring cache error")
            rawError ?: AtomException.CacheEmpty
        }
        scope.trySendBlocking(Result.Failure(finalError))
    }
}
