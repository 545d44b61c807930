/*
 * Turns each snapshot-and-error pair from a Firestore listener flow into a Result on the producer
 * channel. trySendBlocking blocks the calling thread until the channel accepts the value. A pair
 * yields either a Success holding the first document parsed as entityClass, or a Failure.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ReferralEntityCacheEmitter(
    private val scope: ProducerScope<Result<ReferralEntity>>,
    private val entityClass: Class<out ReferralEntity>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (snapshot, error) = value
        when {
            // A Success needs no error and at least one document; a null snapshot makes the elvis
            // yield false.
            error == null && snapshot?.a()?.isNotEmpty() ?: false -> {
                val model: ReferralEntity = FirebaseResponseParserDeprecated.parseDocument(
                    snapshot?.a()?.first(),
                    entityClass
                ) as ReferralEntity
                scope.trySendBlocking(Result.Success(model))
            }

            // This is true when the snapshot, its d or d's b is null, or when b is true; the
            // failure then carries the error, or CacheEmpty when there is none.
            snapshot?.d?.b != false -> {
                Timber.d("Ignoring cache error")
                scope.trySendBlocking(
                    Result.Failure(
                        when {
                            error != null -> error
                            else -> AtomException.CacheEmpty
                        }
                    )
                )
            }

            else -> {
                // This is reached only when b is false; with no error, an empty snapshot is
                // reported as NoDocumentFound.
                scope.trySendBlocking(Result.Failure(error ?: AtomException.NoDocumentFound("")))
            }
        }
    }
}
