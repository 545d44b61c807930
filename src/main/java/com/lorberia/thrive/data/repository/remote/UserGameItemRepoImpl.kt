/*
 * Keeps a user's game items in a local cache and a remote store behind one repository. Reads go to
 * the local source first. When the cache is empty they fall back to the remote copy and write the
 * fetched items back locally. Writes always go to the local source and are mirrored remotely,
 * either inside the caller's Firestore transaction or in a launched coroutine. Reset and sync each
 * read both sides once and decide which copy is kept.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.firstSuccessOrFailureFromFirebase
import com.lorberia.thrive.data.source.local.UserGameItemLocalDataSource
import com.lorberia.thrive.data.source.remote.UserGameItemRemoteDataSource
import com.lorberia.thrive.domain.repository.UserGameItemRepo
import com.lorberia.thrive.models.GameItem
import com.lorberia.thrive.models.forest.UserGameItems
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class UserGameItemRepoImpl @Inject constructor(
    private val localDataSource: UserGameItemLocalDataSource,
    private val remoteDataSource: UserGameItemRemoteDataSource
) : UserGameItemRepo {

    override suspend fun Transaction.addUserGameItems(
        id: String,
        userGameItemList: List<GameItem>
    ): Result<Transaction> {
        // Both sources run their extension against the same transaction receiver; only the local
        // result is returned, and the remote source's result is dropped.
        val result = with(localDataSource) { this@addUserGameItems.addUserGameItems(id, userGameItemList) }
        with(remoteDataSource) { this@addUserGameItems.addUserGameItems(id, userGameItemList) }
        return result
    }

    /**
     * Clears the local store only; remote items stay untouched, which resetLocalData relies on to
     * refill the cache.
     */
    override suspend fun deleteAll() {
        localDataSource.deleteAll()
    }

    override suspend fun getById(id: String): Flow<Result<UserGameItems>> {
        // Each local emission is mapped on its own; anything other than a cache-empty failure
        // passes through as is.
        return localDataSource.getById(id).map { result ->
            // An empty cache falls back to the remote copy, which is then stored locally.
            if (result is Result.Failure && result.exception is AtomException.CacheEmpty) {
                // Only the first success or failure from the remote flow is used, so a remote
                // fetch yields a single outcome.
                val remoteResult = remoteDataSource.getById(id).firstSuccessOrFailureFromFirebase()
                val synced = when (remoteResult) {
                    is Result.Success -> {
                        // Fetched items are cached under the same id before the remote result is
                        // passed on.
                        localDataSource.updateUserGameItemList(id, remoteResult.data.objects)
                        remoteResult
                    }

                    is Result.Failure -> remoteResult

                    is Result.Loading.FromNetwork -> {
                        Result.loadingFromNetwork(remoteResult.isCacheFetchSuccessful)
                    }

                    is Result.Loading.FromCache -> {
                        Result.loadingFromCache()
                    }
                }
                // Loading states are rebuilt through the Result factories, and failures are logged
                // at debug level before being emitted.
                when (synced) {
                    is Result.Success -> {
                        Result.Success(synced.data)
                    }

                    is Result.Failure -> {
                        Timber.d(synced.exception)
                        synced
                    }

                    is Result.Loading.FromNetwork -> {
                        Result.loadingFromNetwork(synced.isCacheFetchSuccessful)
                    }

                    is Result.Loading.FromCache -> {
                        Result.loadingFromCache()
                    }
                }
            } else {
                result
            }
        }
    }

    override suspend fun resetLocalData(): Result<Unit> {
        // The user id comes from the stored game progress and is used for both reads below.
        val userId = SharedPrefManager.getInstance().getUserGameProgress()?.id.toString()

        val local = localDataSource.getById(userId).firstSuccessOrFailure().dataOrNull()

        val remote = remoteDataSource.getById(userId).firstSuccessOrFailure().dataOrNull()

        // Push local items to remote first when they are newer, so the reset loses nothing.
        if(local != null && (remote == null || (local.lastUpdatedMs) > remote.lastUpdatedMs)){
            val pushResult = remoteDataSource.updateUserGameItemList(userId, local.objects)
            // Returning here happens before deleteAll, so the local copy is kept when the push
            // fails.
            if (pushResult is Result.Failure) return Result.Failure(pushResult.exception)
            trackRemoteDataSyncBeforeReset("userObjects", listOf(userId))
        }

        deleteAll()
        // The id is read again after the cache is cleared, and the remote copy fetched for it
        // becomes the new local data.
        val newuserId =  SharedPrefManager.getInstance().getUserGameProgress()?.id.toString()
        val userItems = remoteDataSource.getById(newuserId).firstSuccessOrFailure()
        return try {
            when (userItems) {
                is Result.Success -> {
                    // Items are stored under the current Firebase Auth uid, not under newuserId.
                    localDataSource.updateUserGameItemList(
                        FirebaseAuth.getInstance().uid.toString(),
                        userItems.data.objects
                    )
                    Result.Success(Unit)
                }

                is Result.Failure -> {
                    Result.Failure(userItems.exception)
                }

                is Result.Loading.FromCache -> {
                    Result.loadingFromCache()
                }

                is Result.Loading.FromNetwork -> {
                    Result.loadingFromNetwork(userItems.isCacheFetchSuccessful)
                }

            }
        } catch (e: Exception) {
            // Exceptions thrown while writing the local copy are turned into a failed Result
            // instead of propagating.
            Result.failed(e)
        }
    }

    override suspend fun syncData(): Result<Unit> {
        return try {
            // Any exception from the reads or the writes below is caught, logged and returned as a
            // failure.
            val userId = SharedPrefManager.getInstance().getUserGameProgress()?.id.toString()
            val local = localDataSource.getById(userId)
                .firstSuccessOrFailure()
                .dataOrNull()

            val remote = remoteDataSource.getById(userId)
                .firstSuccessOrFailure()
                .dataOrNull()

            // If neither copy exists, nothing happens. If only one exists, it is written to both
            // sides. If both exist, local wins whatever their timestamps.
            when {
                remote == null && local == null -> Unit
                remote == null -> {
                    // requireNotNull cannot throw here, since the first branch already caught both
                    // being null.
                    updateUserGameItemList(userId, requireNotNull(local).objects)
                }
                local == null -> {
                    updateUserGameItemList(userId, remote.objects)
                }
                else -> {
                    updateUserGameItemList(userId, local.objects)
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun updateUserGameItemList(
        id: String,
        userGameItemList: List<GameItem>
    ): Result<Unit> {
        // The local write's result is returned right away. The remote write is launched on the
        // application scope with Dispatchers.Default, so it outlives this call and its outcome is
        // never seen by the caller.
        val result = localDataSource.updateUserGameItemList(id, userGameItemList)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            remoteDataSource.updateUserGameItemList(id, userGameItemList)
        }
        return result
    }
}
