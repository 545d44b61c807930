/*
 * Forwards results for one journey section to a downstream collector, replacing only a failure
 * whose exception is AtomException.CacheEmpty with the remote source's section looked up by
 * journey id and section id. Every other result, including other failures, is emitted unchanged.
 * The remote request runs inside emit, so the upstream waits for it before sending its next value.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.flow.FlowCollector

class JourneySectionByIdCollector(
    private val collector: FlowCollector<Result<JourneysSectionEntity>>,
    val repo: JourneyRepoImpl,
    val journeyId: String,
    val sectionId: String
) : FlowCollector<Result<JourneysSectionEntity>> {

    /**
     * Falls back to the remote source when the cache is empty.
     */
    override suspend fun emit(value: Result<JourneysSectionEntity>) {
        val journeyEntity = when (value) {
            is Result.Loading.FromNetwork -> value
            is Result.Loading.FromCache -> value
            is Result.Success -> value
            is Result.Failure -> {
                when (value.exception) {
                    is AtomException.CacheEmpty -> {
                        repo.remoteDataSource.getJourneySectionById(journeyId, sectionId)
                            .firstSuccessOrFailure(false)
                    }
                    else -> value
                }
            }
        }
        collector.emit(journeyEntity)
    }
}
