package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import kotlinx.coroutines.flow.FlowCollector

// Passes results through, falling back to the remote source when the cache is empty
class GetAllUserJourneysCollector(private val collector: FlowCollector<Result<List<UserJourneyEntity>>>,
                                  private val repo: UserJourneysRepoImpl
) : FlowCollector<Result<List<UserJourneyEntity>>> {
    override suspend fun emit(value: Result<List<UserJourneyEntity>>) {
        // Only a CacheEmpty failure triggers the remote fallback; every other failure and every
        // success passes through unchanged.
        when (value) {
            is Result.Failure -> when (value.exception) {
                // empty cache: fetch from remote and emit that result
                is AtomException.CacheEmpty -> {
                    // The remote call happens inside emit, so the downstream collector waits for
                    // the network before seeing anything.
                    val fromRemote = repo.remoteDataSource.getAllUserJourneys()
                    collector.emit(fromRemote)
                }
                else -> collector.emit(value)
            }
            else -> collector.emit(value)
        }
    }
}
