/*
 * Forwards journey-list results downstream, except a failure whose exception is
 * AtomException.CacheEmpty. That failure is swapped for what firstSuccessOrFailure(false) yields
 * from repo.remoteDataSource.getAllActiveJourneys(). Loading values, successes and other failures
 * pass through as received.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.flow.FlowCollector

class AllActiveJourneysMapFallbackCollector<T>(
    private val collector: FlowCollector<Result<List<JourneysEntity>>>,
    private val repo: JourneyRepoImpl,
) :
    FlowCollector<Result<List<JourneysEntity>>> {

    override suspend fun emit(value: Result<List<JourneysEntity>>) {
        when (value) {
            is Result.Failure -> {
                // Only the cache-empty case triggers a network fetch, and the original failure is
                // not emitted. The fetch runs inside emit, so upstream stays suspended until the
                // remote result has been produced and emitted.
                if (value.exception is AtomException.CacheEmpty) {
                    collector.emit(
                        repo.remoteDataSource.getAllActiveJourneys()
                            .firstSuccessOrFailure(false)
                    )
                } else {
                    collector.emit(value)
                }
            }
            else -> collector.emit(value)
        }
    }
}
