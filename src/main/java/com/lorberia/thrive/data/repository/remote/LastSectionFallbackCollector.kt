package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each result downstream, replacing an empty-cache failure with the first
 * success or failure from the remote data source.
 */
class LastSectionFallbackCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Result<JourneysSectionEntity>>,
    private val repo: JourneyRepoImpl,
    private val journeyId: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Unchecked cast from Any?; the entity type is only checked where the value is used.
        val res = value as Result<JourneysSectionEntity>
        // Successes and non-cache failures skip the remote call.
        val result = if (res is Result.Failure && res.exception is AtomException.CacheEmpty) {
            // The remote lookup uses only the journey id; its first success or failure replaces
            // the empty-cache failure.
            repo.remoteDataSource.getLastSection(journeyId).firstSuccessOrFailure()
        } else {
            res
        }
        downstream.emit(result)
    }
}
