/*
 * Relays single-journey results downstream. Only a failure whose exception is
 * AtomException.CacheEmpty is replaced, with what firstSuccessOrFailure(false) returns for
 * repo.remoteDataSource.getJourneyById(id). Everything else, including other failures, is emitted
 * as received.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.flow.FlowCollector

class JourneyByIdMapFallbackCollector<T>(
    private val collector: FlowCollector<Result<JourneysEntity>>,
    private val repo: JourneyRepoImpl,
    private val id: String
) :
    FlowCollector<Result<JourneysEntity>> {

    override suspend fun emit(value: Result<JourneysEntity>) {
        when (value) {
            is Result.Failure -> {
                // The fetch happens inside emit, so each cache-empty failure triggers its own
                // remote call for the same id. Upstream stays suspended until that call completes.
                if (value.exception is AtomException.CacheEmpty) {
                    collector.emit(
                        repo.remoteDataSource.getJourneyById(id).firstSuccessOrFailure(false)
                    )
                } else {
                    collector.emit(value)
                }
            }
            else -> collector.emit(value)
        }
    }
}
