/*
 * Turns each snapshot-and-error pair from a single-document query into exactly one result on the
 * producer channel. A pair with no error and at least one document yields a Success parsed from
 * the first document against returnType; every other pair yields a Failure.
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

class ObserveReferralItemCollector
    constructor(
        private val returnType: Class<*>,
        private val producerScope: ProducerScope<Result<ReferralEntity>>
    ) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (rawResponse, error) = value
        // Safe calls make a null snapshot fail this test, and so does an empty documents list. For
        // example, error null with zero documents goes to the failure branch below.
        if (error == null && rawResponse?.documents?.isEmpty() == false) {
            val document = FirebaseResponseParserDeprecated.parseDocument(
                rawResponse.documents.first(),
                returnType
            ) as ReferralEntity
            // trySendBlocking blocks the collecting thread while the channel is full, which
            // firebaseObserve runs on Dispatchers.IO.
            producerScope.trySendBlocking(Result.Success(document))
            // Returning here keeps a successful snapshot from also sending a failure.
            return
        }
        // When the snapshot is not from the cache the failure defaults to NoDocumentFound; when it
        // is from the cache or unknown, including a null snapshot, it defaults to CacheEmpty. A
        // supplied error always takes precedence.
        when (rawResponse?.metadata?.isFromCache) {
            false -> {
                producerScope.trySendBlocking(
                    Result.Failure(
                        error ?: AtomException.NoDocumentFound("")
                    )
                )
            }
            else -> {
                // This branch is also taken for a null snapshot or null metadata, not only for
                // cache snapshots.
                Timber.d("Ignoring cache error")
                producerScope.trySendBlocking(
                    Result.Failure(
                        error ?: AtomException.CacheEmpty
                    )
                )
            }
        }
    }
}
