/*
 * Wraps a downstream collector so each upstream result for a priority passes through unchanged,
 * except a failure caused by an empty cache, which is swapped for the result of a remote lookup by
 * that priority. Loading, success and other failures are forwarded as received; the replacement is
 * awaited inside emit, so upstream collection pauses until the remote call completes.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.flow.FlowCollector

class JourneyByPriorityCollector(
    private val collector: FlowCollector<Result<List<JourneysEntity>>>,
    val repo: JourneyRepoImpl,
    val priority: Long
) : FlowCollector<Result<List<JourneysEntity>>> {

    /**
     * Falls back to the remote source when the cache is empty.
     */
    override suspend fun emit(value: Result<List<JourneysEntity>>) {
        val journeyEntity = when (value) {
            is Result.Loading.FromNetwork -> value
            is Result.Loading.FromCache -> value
            is Result.Success -> value
            is Result.Failure -> {
                when (value.exception) {
                    is AtomException.CacheEmpty -> {
                        repo.remoteDataSource.getJourneyByPriority(priority)
                            .firstSuccessOrFailure(false)
                    }
                    else -> value
                }
            }
        }

        collector.emit(journeyEntity)
    }
}
