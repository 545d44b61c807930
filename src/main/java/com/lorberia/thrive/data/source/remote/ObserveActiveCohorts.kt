/*
 * Streams the documents whose "active" field is true from a repository's Firestore collection into
 * a producer scope, wrapping each parsed batch or problem in Result. The function suspends while
 * it collects the query's snapshot flow, so the caller's channel receives values as snapshots
 * arrive. It returns its success only when that flow ends, and exceptions from the network check
 * or the collection escape to the caller.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import timber.log.Timber
import com.lorberia.thrive.data.sendError

/**
 * Observes the active documents of the repository's collection and sends the parsed results to [scope].
 *
 * @param repository The repository to use for accessing Firebase Firestore.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : BaseEntity> observeActiveCohorts(
    repository: FirebaseBaseRepository<T>,
    scope: ProducerScope<Result<List<T>>>,
    type: Class<T>
): Result.Success<Unit> {
    repository.runNetworkCheck()
    // List results are parsed from the whole snapshot, anything else from its first document.
    if (Iterable::class.java.isAssignableFrom(List::class.java)) {
        repository.firebaseCollection.whereEqualTo(
            "active",
            true
        ).snapshotFlow()
            .collect { pair: Pair<QuerySnapshot?, Exception?> ->
                val (querySnapshot, error) = pair
                when {
                    // Only error-free snapshots that came from the server are parsed and sent. For
                    // example, a cached snapshot followed by a server snapshot yields one
                    // emission, from the server one.
                    error == null &&
                            querySnapshot?.metadata?.isFromCache == false -> {
                        // trySendBlocking waits for channel capacity instead of dropping the
                        // value, and its returned result is not checked.
                        scope.trySendBlocking(
                            Result.Success(
                                FirebaseResponseParserDeprecated.parseDocuments(
                                    querySnapshot,
                                    type
                                ) as List<T>
                            )
                        )
                    }
                    else -> {
                        // When there is no error but the snapshot is cached or null, nothing is
                        // sent for that pair.
                        error?.let { it.sendError(scope) }
                    }
                }
            }
    } else {
        repository.firebaseCollection.whereEqualTo(
            "active",
            true
        ).snapshotFlow()
            .collect { pair: Pair<QuerySnapshot?, Exception?> ->
                val (querySnapshot, error) = pair

                // This branch sends only the first document of a non-empty, error-free snapshot,
                // cast to the list type.
                when {
                    error == null &&
                            querySnapshot != null &&
                            querySnapshot.documents.isNotEmpty() -> {
                        scope.trySendBlocking(
                            Result.Success(
                                FirebaseResponseParserDeprecated.parseDocument(
                                    querySnapshot.documents.firstOrNull(), type
                                ) as List<T>
                            )
                        )
                    }
                    else -> {
                        // A server snapshot with no documents becomes NoDocumentFound when there
                        // is no error. A cached or null snapshot becomes CacheEmpty, and a failure
                        // is still sent in that case.
                        if (querySnapshot?.metadata?.isFromCache == false) {
                            scope.trySendBlocking(
                                Result.Failure(
                                    error ?: AtomException.NoDocumentFound("")
                                )
                            )
                        } else {
                            Timber.d("Ignoring cache error")
                            scope.trySendBlocking(
                                Result.Failure(
                                    error
                                        ?: AtomException.CacheEmpty
                                )
                            )
                        }
                    }
                }
            }
    }
    return Result.success(Unit)
}
