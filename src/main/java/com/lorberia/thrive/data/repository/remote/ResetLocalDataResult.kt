/*
 * Rebuilds local journey data from the remote source: clears storage, saves the remote journeys,
 * then fetches each journey's sections concurrently and saves them keyed by the id string. Returns
 * success even when remote journeys are unavailable, which leaves local storage empty.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun JourneyRepoImpl.resetLocalDataResult(): Result<Unit> {
    localDataSource.deleteAll()
    val journeys = dataOrNull(remoteDataSource.getAllJourneys()) ?: return Result.success(Unit)
    localDataSource.saveJourneys(journeys)
    coroutineScope {
        journeys.map { journeysEntity ->
            async {
                // A failed section fetch saves an empty list rather than failing the reset.
                val sections = dataOrNull(
                    remoteDataSource.getAllSections(requireNotNull(journeysEntity.id))
                ) ?: emptyList()
                journeysEntity.id.toString() to sections
            }
        }.awaitAll()
        .forEach { pair ->
            localDataSource.saveJourneySections(pair.second, pair.first)
        }
    }
    return Result.success(Unit)
}
