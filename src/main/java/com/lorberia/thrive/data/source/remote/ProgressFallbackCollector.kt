/*
 * Sends the first document of each snapshot as progress, or a failure whose cause depends on
 * whether the snapshot came from the server.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.game.UserGameProgress
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ProgressFallbackCollector(
    private val entityClass: Class<*>,
    private val scope: ProducerScope<Result<UserGameProgress>>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        // Fallback single document collector code
        val (query, exception) = value
        // A null snapshot counts as empty here, so it goes to the failure branch.
        if (exception == null && !query?.documents.isNullOrEmpty()) {
            val doc = FirebaseResponseParserDeprecated.parseDocument(query!!.documents.first(), entityClass) as UserGameProgress
            scope.trySendBlocking(Result.Success(doc))
        } else {
            // A null snapshot gives null here and so takes the cache branch; for example, an error
            // with no snapshot sends that error, while an empty server snapshot sends
            // NoDocumentFound.
            if (query?.metadata?.isFromCache == false){
                scope.trySendBlocking(Result.Failure(exception ?: AtomException.NoDocumentFound("")))
            } else {
                Timber.d("Ignoring cache error")
                scope.trySendBlocking(Result.Failure(exception ?: AtomException.CacheEmpty))
            }
        }
    }
}
