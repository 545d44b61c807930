/*
 * Turns each query snapshot into one message on the producer channel, parsing only the first
 * matching document as the entity. trySendBlocking blocks the calling thread until the channel
 * takes the value, and its result is ignored, so a closed channel does not throw here.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ObserveUserProgressMetaDataItemCollector(
    private val entityClass: Class<*>,
    private val scope: ProducerScope<Result<UserProgressMetaDataEntity>>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (data, error) = value
        when {
            // Succeeds only when there is no error and at least one document; extra documents
            // beyond the first are ignored.
            error == null && data?.documents?.isEmpty() == false -> {
                scope.trySendBlocking(
                    Result.Success(
                        FirebaseResponseParserDeprecated.parseDocument(
                            data?.documents?.first(),
                            entityClass
                        ) as UserProgressMetaDataEntity
                    )
                )
            }
            // Reached for a server snapshot that is empty or carries an error; an empty one with
            // no error is reported as NoDocumentFound.
            data?.metadata?.isFromCache == false -> scope.trySendBlocking(
                Result.Failure(error ?: AtomException.NoDocumentFound(""))
            )
            else -> {
                // Covers cached snapshots and a null snapshot, for example data null with error E
                // sends Failure(E), and an empty cache with no error sends CacheEmpty.
                Timber.d("Ignoring cache error")
                scope.trySendBlocking(Result.Failure(error ?: AtomException.CacheEmpty))
            }
        }
    }
}
