/*
 * Sends every document of each server-sourced snapshot as one parsed journey list, and hands each
 * error to sendFailure together with the same channel.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector

class NetworkJourneysCollector(
    private val scope: ProducerScope<Result<List<UserJourneyEntity>>>,
    private val entityClass: Class<*>,
) :
FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (result, exception) = value
        when {
            (exception == null) -> {
                    // A cache-sourced or null snapshot without an error sends nothing, so cached
                    // data never reaches the channel from this collector.
                    if (result != null && !result.metadata.isFromCache) {
                        val list = FirebaseResponseParserDeprecated.parseDocuments(
                            result,
                            entityClass
                        ) as List<UserJourneyEntity>
                        scope.trySendBlocking(Result.Success(list))
                    }
            }
            // Together with the first branch this covers every pair, since exception is either
            // null or not.
            exception != null -> sendFailure(exception, scope)
        }
    }
}
