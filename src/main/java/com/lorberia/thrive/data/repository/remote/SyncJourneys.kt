package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Syncs all journeys (remote + local) by updating each unique journey
 */
suspend fun syncJourneys(repo: UserJourneysRepoImpl): Result<Unit> {
    // A missing result from either source becomes an empty list, so sync continues with the other.
    val remoteJourneys = dataOrNull(repo.remoteDataSource.getAllUserJourneys()) ?: listOf()
    val localJourneys = dataOrNull(repo.localDataSource.getAllUserJourneys()) ?: listOf()
    
    val allJourneys = (remoteJourneys + localJourneys)
        .sortedWith(JourneyDescendingComparator()) // Descending, so the first entry per journey is kept
        .distinctBy { it.journeyId } // Isolate unique journeys
        
    // Update all unique journeys concurrently
    coroutineScope {
        // coroutineScope waits for every update, and a thrown exception cancels the rest.
        allJourneys
            .map { journey ->
                async { updateJourneyEntry(repo, journey) }
            }
    }.awaitAll()
    // Each update's own Result is ignored; success is returned once all finish.
    return Result.success(Unit)
}
