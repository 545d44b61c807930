/*
 * Passes journey-list results through to the downstream collector, except failures caused by
 * AtomException.CacheEmpty. Those are replaced by what firstSuccessOrFailure(false) yields from
 * repo.remoteDataSource.getAllJourneysByIds(idList). Non-failure values and other failures are
 * emitted unchanged.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.flow.FlowCollector

class AllJourneysByIdsMapFallbackCollector<T>(
    private val collector: FlowCollector<Result<List<JourneysEntity>>>,
    private val repo: JourneyRepoImpl,
    private val idList: List<String>
) :
    FlowCollector<Result<List<JourneysEntity>>> {

    override suspend fun emit(value: Result<List<JourneysEntity>>) {
        when (value) {
            is Result.Failure -> {
                // The CacheEmpty failure itself never reaches downstream, which sees only the
                // remote result. The upstream flow waits in emit until that fetch and emit finish.
                if (value.exception is AtomException.CacheEmpty) {
                    collector.emit(
                        repo.remoteDataSource.getAllJourneysByIds(idList)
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
