/*
 * Passes section results downstream unchanged except when the upstream reports a failure with
 * AtomException.CacheEmpty; in that case it fetches the section from the remote source by journey
 * id and rank and emits that result instead. Because the remote fetch suspends inside emit,
 * upstream collection is held until it finishes, and exactly one value is emitted per upstream
 * value.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.flow.FlowCollector

class JourneySectionByRankCollector(
    private val collector: FlowCollector<Result<JourneysSectionEntity>>,
    val repo: JourneyRepoImpl,
    val journeyId: String,
    val rank: Int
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
                        repo.remoteDataSource.getJourneySectionByRank(journeyId, rank)
                            .firstSuccessOrFailure(false)
                    }
                    else -> value
                }
            }
        }
        collector.emit(journeyEntity)
    }
}
