/*
 * Reads both copies, treating failed reads as missing, and writes the chosen one back through the
 * repository's update.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.models.game.UserGameProgress

/**
 * Syncs [UserGameProgress] between remote and local by storing the most recently updated copy.
 */
internal class SyncDataAction(private val repo: UserGameProgressRepoImpl) {
    suspend operator fun invoke(): Result<Unit> {
        // Retrieve data
        val remoteData = repo
            .remoteDataSource.get(true)
            .dataOrNull()
        val localData = repo
            .localDataSource.get()
            .dataOrNull()

        when {
            remoteData == null && localData == null -> {}
            // Both-null was handled above, so localData is non-null here.
            remoteData == null -> repo.update(requireNotNull(localData))
            localData == null -> repo.update(remoteData)
            else -> {
                // Strict comparison sends ties to local: remote 1000 versus local 1000 picks
                // localData.
                val updateTs = if (remoteData.lastUpdatedMs > localData.lastUpdatedMs)
                    remoteData else localData
                // The chosen copy is restamped with the sync time before being written.
                repo.update(updateTs.copy(lastUpdatedMs = System.currentTimeMillis()))
            }
        }

        // Done
        return Result.success(Unit)
    }
}
