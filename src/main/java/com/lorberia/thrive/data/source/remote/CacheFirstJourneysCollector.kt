/*
 * Turns each snapshot-and-error pair from a Firestore snapshot flow into one Result on its
 * producer channel. The branches are tried in order: a parsed success first, then a server-sourced
 * failure, then a cache failure.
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

/**
 * Sends one result per snapshot, using only the first document, sent as a journey list of one.
 */
class CacheFirstJourneysCollector(
    private val scope: ProducerScope<Result<List<UserJourneyEntity>>>,
    private val entityClass: Class<*>,
) :
FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (result, exception) = value
        when {
            (exception == null && !result?.documents.isNullOrEmpty()) -> {
                // The !! cannot fail because isNullOrEmpty is true for a null documents list, so
                // this branch only runs with a snapshot that has at least one document.
                val list = listOf(FirebaseResponseParserDeprecated.parseDocument(
                    result!!.documents.first(),
                    entityClass
                ) as UserJourneyEntity)

                scope.trySendBlocking(Result.Success(list))
            }
            // Reached with an error or with no documents; a server-sourced snapshot with no error
            // means the query matched nothing, so NoDocumentFound is sent.
            result != null && !result.metadata.isFromCache -> {
                scope.trySendBlocking(Result.Failure(exception ?: AtomException.NoDocumentFound("")))
            }
            else -> {
                Timber.d("Ignoring cache error")
                // Taken for a null snapshot as well as for any cache-sourced one.
                scope.trySendBlocking(Result.Failure(exception ?: AtomException.CacheEmpty))
            }
        }
    }
}
