/*
 * Re-exposes a flow of journey-list results, passing each value through unchanged except a
 * CacheEmpty failure. That failure is replaced by the first Success or Failure from
 * remoteDataSource.getNextPriorityJourneys(currentPriority). Only the repository's remote data
 * source and the given priority are used.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MapFallbackFlow(
  private val flow: Flow<Result<List<JourneysEntity>>>,
  private val impl: JourneyRepoImpl,
  private val currentPriority: Long,
) : Flow<Result<List<JourneysEntity>>> {
  override suspend fun collect(collector: FlowCollector<Result<List<JourneysEntity>>>) {
    // The remote call suspends inside this lambda, so the next upstream value is not handled until
    // the fallback settles.
    flow.collect { result ->
      // An empty cache falls back to the first settled result from the remote source.
      val output = when (result) {
        is Result.Failure ->
          when (result.exception) {
            is AtomException.CacheEmpty ->
              impl.remoteDataSource.getNextPriorityJourneys(currentPriority).firstSuccessOrFailure()
            else -> result
          }
        else -> result
      }
      // Each upstream value yields exactly one emitted value, so count and order match the source;
      // failures other than CacheEmpty pass through as they are.
      collector.emit(output)
    }
  }
}
