/*
 * Wraps a flow of journey results and rewrites each item as it passes to the downstream collector.
 * A success and both loading states pass through with their data. A failure is replaced by a
 * NoDocumentFound error whose message names the uid, the journeyId, the current network state and
 * the original message.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JourneyMappedFlow (
    @PublishedApi internal val source: Flow<Result<UserJourneyEntity?>>, private val uid: String, private val journeyId: String
) : Flow<Result<UserJourneyEntity?>> {

    override suspend fun collect(collector: FlowCollector<Result<UserJourneyEntity?>>) {
        return source.collect() { value ->
            return@collect collector.emit(value.mapJourneyResult(uid, journeyId))
        }
    }
    /**
     * Any exception thrown while building the mapped result is caught and emitted as a failure, so
     * the flow does not end.
     */
    private fun Result<UserJourneyEntity?>.mapJourneyResult(uid: String, journeyId: String):  Result<UserJourneyEntity?> {
        return try {
            when (this) {
                is Result.Success -> {
                    Result.Success(data)
                }
                is Result.Failure ->{
                    val message = this.exception.message
                    Result.failed(AtomException.NoDocumentFound("NetStatus: ${ThriveApplication.isNetworkAvailable()},No UserJourney Found for uid: $uid with id: $journeyId and cause by $message"))
                }
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }

}
