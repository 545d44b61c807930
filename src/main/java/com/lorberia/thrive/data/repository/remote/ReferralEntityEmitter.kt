/*
 * Turns each snapshot-and-error pair from a Firestore listener flow into a Result on the producer
 * channel, parsing all of the snapshot's documents as entityClass through parseDocuments. Errors
 * go to the channel through sendError.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import com.lorberia.thrive.data.sendError

internal class ReferralEntityEmitter(
    private val scope: ProducerScope<Result<ReferralEntity>>,
    private val entityClass: Class<out ReferralEntity>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (snapshot, error) = value

        when {
            // Only snapshots that did not come from the cache are emitted
            error == null && snapshot != null && snapshot.metadata.isFromCache == false -> {
                val model: ReferralEntity =
                    FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as ReferralEntity
                scope.trySendBlocking(Result.Success(model))
            }

            else -> {
                // A cache-sourced or null snapshot without an error sends nothing, so collectors
                // get no value until a server snapshot or an error arrives.
                error?.let { it.sendError(scope) }
            }
        }
    }
}
