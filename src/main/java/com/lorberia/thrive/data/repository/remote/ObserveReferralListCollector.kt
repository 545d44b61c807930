/*
 * Handles snapshot pairs when ReferralEntity counts as a collection, parsing the whole snapshot
 * with parseDocuments and sending it as one Success. Only a server snapshot with no error and
 * non-null metadata is parsed.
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

class ObserveReferralListCollector
    constructor(
        private val returnType: Class<*>,
        private val producerScope: ProducerScope<Result<ReferralEntity>>
    ) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (rawResponse, error) = value
        // A cache snapshot without an error sends nothing. For example, error null with
        // isFromCache true leaves the channel silent until a server snapshot or an error arrives.
        if (error != null || rawResponse == null || rawResponse.metadata == null || rawResponse.metadata!!.isFromCache) {
            // A null snapshot with a null error is dropped as well, since only a non-null error is
            // forwarded.
            error?.let {
                it.sendError(producerScope)
            }
        } else {
            val parsedResponse = FirebaseResponseParserDeprecated.parseDocuments(
                rawResponse,
                returnType
            ) as ReferralEntity
            producerScope.trySendBlocking(Result.Success(parsedResponse))
        }
    }
}
