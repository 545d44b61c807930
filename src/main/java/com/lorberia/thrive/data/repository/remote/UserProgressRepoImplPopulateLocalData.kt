/*
 * Fetches a user's day progress sections from the remote source, writes one local offset document
 * per offset, then records in shared preferences that progress data was fetched locally.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.store.SharedPrefManager

internal suspend fun UserProgressRepoImpl.populateLocalDataIfNeeded(uid: String) {
    remoteDataSource.getAllUserDayProgressSection(uid)
        .firstSuccessOrFailure()
        .let { result ->
            when (result) {
                is Result.Success -> {
                    // The sort is stable and distinctBy keeps the first match, so offsets [1, 3,
                    // 1] give [3, 1] and keep the first-listed section for offset 1.
                    result.data
                        .sortedByDescending { it.offset }
                        .distinctBy { it.offset }
                        .onEach {
                            localDataSource.createOffsetDocument(uid, it)
                        }
                    result
                }
                is Result.Failure -> result
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        }.dataOrNull() ?: return

    // This runs only after a successful fetch, so the flag stays unset on failure or while loading.
    SharedPrefManager.getInstance().markLocalDataFetched(SharedPrefManager.LocalDataSource.PROGRESS)
}
