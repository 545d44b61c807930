/*
 * Turns each query snapshot or listener error into one Result sent to the producer scope, reading
 * only the first document. An error-free snapshot that has documents is parsed into a
 * UserProgressEntity and sent as Success, and every other case sends a Failure.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UserDayProgressResultCollector
constructor(
    private val scope: ProducerScope<Result<UserProgressEntity>>,
    private val entityClass: Class<*>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {

        if (value.second == null && !value.first?.documents.isNullOrEmpty()) {

            // If the parser returns another type, the cast throws ClassCastException, which is not
            // caught in emit.
            val entity = FirebaseResponseParserDeprecated.parseDocument(
                value.first?.documents?.get(0),
                entityClass
            ) as UserProgressEntity

            scope.trySendBlocking(
                Result.Success(
                    entity
                )
            )

        } else {

            // True when the snapshot is null or came from the local cache; for example, a null
            // snapshot with no error gives Failure(CacheEmpty), while an empty server snapshot
            // gives NoDocumentFound.
            if (value.first?.metadata?.isFromCache != false) {

                Timber.d("Ignoring cache error")

                scope.trySendBlocking(
                    Result.Failure(value.second ?: AtomException.CacheEmpty)
                )
            } else {

                scope.trySendBlocking(
                    Result.Failure(value.second ?: AtomException.NoDocumentFound(""))
                )
            }

        }

    }
}
