package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.repository.UserProgressRepo

/**
 * Returns a failure, with local data left in place, when either remote fetch fails. Failures of
 * the local writes are dropped by dataOrNull.
 */
suspend fun UserProgressRepoImpl.resetLocalData(): Result<Unit> {
    // 1. Get completion sessions map from local progress
    val localMeta = localDataSource.getUserProgressMetaData(CurrentUserIdProvider.getCurrentUserId()).dataOrNull()

    // Captured before deleteAll, which would erase it. Empty when there is no local metadata.
    val localCompletionMap =
        localMeta?.dayCompletionMap.orEmpty()
    // 2. read from remote
    val metaResult = remoteDataSource.getUserProgressMetaData(CurrentUserIdProvider.getCurrentUserId())
    // Uses a different user id source than the metadata read above.
    val dayResult = remoteDataSource.getAllUserDayProgressSection(FirebaseAuth.getInstance().uid.toString()).firstSuccessOrFailure()
    if (metaResult is Result.Failure) return Result.Failure(metaResult.exception)
    if (dayResult is Result.Failure) return Result.Failure(dayResult.exception)

    // 3. delete all local data
    deleteAll()

    // 4. write the remote data locally
    metaResult.let { result ->
        try {
            // A throw from createUserProgress becomes a failed Result, so the day progress write
            // below still runs.
            when (result) {
                is Result.Success -> {
                    val data = result.data
                    // Merging keeps completions recorded only locally, which would otherwise be
                    // lost by the reset.
                    val mergedDayCompletionMap =
                        UserProgressRepo.getMergedDayCompletionMap(
                            localCompletionMap,
                            data.dayCompletionMap
                        )
                    val mergedUserProgressMetaDataEntity = data.copy(dayCompletionMap = mergedDayCompletionMap)
                    localDataSource
                        .createUserProgress(mergedUserProgressMetaDataEntity)
                        .run {
                            Result.Success(this)
                        }
                }
                is Result.Failure -> Result.Failure(result.exception)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }.dataOrNull()

    dayResult.let { result ->
        try {
            when (result) {
                is Result.Success -> {
                    localDataSource.populateUserDayProgress(result.data).run {
                        Result.Success(Unit)
                    }
                }
                is Result.Failure -> Result.Failure(result.exception)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }.dataOrNull()

    // Success is returned once both fetches succeeded, whatever the local writes gave.
    return Result.success(Unit)
}
