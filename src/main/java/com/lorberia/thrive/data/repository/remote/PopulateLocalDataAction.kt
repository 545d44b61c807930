/*
 * Splits journeys into active and inactive groups by id. For each journey whose saved section
 * count looks incomplete, it downloads the sections and stores successful results locally. Active
 * fetches run concurrently in the caller's scope and all finish before inactive fetches start in
 * ThriveApplication.B.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private class PopulateLocalDataAction(
  private val journeys: List<JourneysEntity>,
  private val activeJourneyIds: List<String>,
  private val impl: JourneyRepoImpl,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // A key is absent when no journey falls in that group, hence the empty defaults; for example,
    // ids [a] with journeys a and b give true=[a] and false=[b].
    val partitioned = journeys.groupBy { activeJourneyIds.contains(it.id) }
    val activeJourneys = partitioned[true] ?: emptyList()
    val inActiveJourneys = partitioned[false] ?: emptyList()

    // Fetches sections only for journeys whose locally saved sections are incomplete.
    fun fetchSections(scope: CoroutineScope, journeys: List<JourneysEntity>) = journeys
      .mapNotNull { journey ->
        journey.id
          ?.takeIf { impl.localDataSource.getSavedSectionCount(requireNotNull(journey.id)) != journey.duration || journey.duration == 0 }
          ?.let {
            // Null-id journeys are skipped. Duration 5 with 3 saved is fetched, 5 saved is
            // skipped, and duration 0 is always fetched.
            scope.async {
              when (val result = impl.remoteDataSource.getAllSections(requireNotNull(journey.id))) {
                is Result.Success -> {
                  // Only successful downloads are persisted.
                  impl.localDataSource.saveJourneySections(result.data, requireNotNull(journey.id))
                  result
                }
                is Result.Failure -> result
                is Result.Loading -> when (result) {
                  is Result.Loading.FromCache -> Result.loadingFromCache()
                  is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                }
              }
            }
          }
      }
    // awaitAll throws if any fetch throws, which skips the inactive pass; results are discarded.
    fetchSections(scope, activeJourneys).awaitAll()
    fetchSections(ThriveApplication.B, inActiveJourneys).awaitAll()
  }
}
