/*
 * Reconciles a user's progress between the remote and local sources on the IO dispatcher. The
 * summary document keeps whichever copy is strictly newer, with both sides' day-completion maps
 * merged into it. Per-offset documents from both sides are pooled, reduced to the newest entry per
 * offset and handed to the remote sync. Finally the local progress fetch is marked done.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.store.SharedPrefManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorberia.thrive.CurrentUserIdProvider

suspend fun UserProgressRepoImpl.syncData() = withContext(
    context = Dispatchers.IO
) {
    val uid = CurrentUserIdProvider.getCurrentUserId()

    // Get documents
    val remoteUserProgressResult = remoteDataSource.getUserProgressMetaData(uid)
    // A runtime failure of the remote fetch clears the local progress
    if (remoteUserProgressResult is Result.Failure && remoteUserProgressResult.exception is RuntimeException) {
        localDataSource.deleteAll()
    }
    val remoteUserProgress = remoteUserProgressResult.requireData()
    val localUserProgress = localDataSource.getUserProgressMetaData(uid).dataOrNull()

    // Get documents for individual offsets
    val remoteUserProgressSection = remoteDataSource.getAllUserDayProgressSection(uid)
        .firstSuccessOrFailure().dataOrNull() ?: emptyList()
    // A failed section fetch on either side becomes an empty list, so the sync goes on with
    // whichever side succeeded.
    val localUserProgressSection = localDataSource.getAllUserDayProgressSection(uid)
        .firstSuccessOrFailure().dataOrNull() ?: emptyList()
    // Remote entries come first. Because the sort below is stable, an equal lastUpdatedMs is
    // settled in favour of the remote entry.
    val allUserProgressEntities = remoteUserProgressSection + localUserProgressSection

    if (localUserProgress == null) {
        // Create user progress doc from the remote one
        createUserProgress(remoteUserProgress)
    } else {
        // Combining local day completion map with cloud completion map
        val dayCompletionMap = UserProgressRepo.getMergedDayCompletionMap(
            localUserProgress.dayCompletionMap,
            remoteUserProgress.dayCompletionMap
        )
        // Only a strictly newer remote copy wins. With 1000 against 1000 the local copy is kept.
        if (remoteUserProgress.lastUpdatedMs > localUserProgress.lastUpdatedMs) {
            val updatedRemoteUserProgress = remoteUserProgress.copy(
                dayCompletionMap = dayCompletionMap
            )
            createUserProgress(updatedRemoteUserProgress)
        } else {
            val updatedLocalUserProgress = localUserProgress.copy(
                dayCompletionMap = dayCompletionMap
            )
            createUserProgress(updatedLocalUserProgress)
        }
    }

    // Newest first, then distinctBy keeps the first entry per offset. For example, offset 3
    // updated locally at 500 and remotely at 400 keeps the local entry.
    val userProgressEntities = allUserProgressEntities
        .sortedWith(comparator = LastUpdatedDescendingComparator())
        .distinctBy { it.offset }
    // The sync result is dropped, so a failed offset sync does not fail syncData.
    syncOffsetDocuments(uid, userProgressEntities, remoteUserProgressSection).dataOrNull()

    SharedPrefManager.getInstance().markLocalDataFetched(SharedPrefManager.LocalDataSource.PROGRESS)

    Result.success(Unit)
}
