/*
 * Maps each (snapshot, error) pair onto a Result on a producer channel, sending at most one parsed
 * journey per pair; apart from the channel and target class fixed at construction, nothing is
 * remembered between pairs.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Sends the first document of a non-empty, error-free snapshot; otherwise sends a failure,
 * falling back to [AtomException.CacheEmpty] for snapshots whose metadata flag is set.
 */
class FailureSnapshotForwarder(
    private val channelFlow: ProducerScope<Result<List<JourneysEntity>>>,
    private val entityClass: Class<*>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (querySnapshot, exception) = value
        // Both conditions are needed: an error alone, or an empty or null document list, routes
        // the pair to the failure branch instead.
        if (exception == null && querySnapshot?.documents?.isEmpty() == false) {
            // Only the first document is parsed; with three matches the sent list still has one
            // element.
            val data = querySnapshot.documents.first()
            channelFlow.trySendBlocking(
                Result.Success(
                    listOf(FirebaseResponseParserDeprecated.parseDocument(data, entityClass) as JourneysEntity),
                ),
            )
        } else {
            // A missing snapshot or metadata fails this check and is treated like cached data,
            // ending in the CacheEmpty branch.
            if (querySnapshot?.metadata?.let { !it.isFromCache } == true) {
                channelFlow.trySendBlocking(
                    Result.Failure(
                        exception ?: AtomException.NoDocumentFound("")
                    ),
                )
            } else {
                Timber.d("Ignoring cache error")
                // When the pair carries an error, that error is sent instead of CacheEmpty, the
                // same rule the server branch follows.
                channelFlow.trySendBlocking(Result.Failure(exception ?: AtomException.CacheEmpty))
            }
        }
    }
}
