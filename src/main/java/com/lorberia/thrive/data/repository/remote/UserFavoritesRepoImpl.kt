/*
 * Keeps a user's favourite tasks in a local store and mirrors changes to a remote store. The add,
 * create, remove and update methods await the local write and return its result. Each also
 * launches the matching remote write on the application scope with the IO dispatcher, without
 * waiting for it. Reads prefer the local copy and go to remote only when the cache reports empty.
 * resetLocalData and syncData compare the lastUpdatedMs of both copies to choose which one
 * survives, then rewrite the stores.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.source.local.UserFavouritesLocalDataSource
import com.lorberia.thrive.data.source.remote.UserFavouritesRemoteDataSource
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import com.lorberia.thrive.domain.repository.UserFavoritesRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import com.lorberia.thrive.CurrentUserIdProvider

class UserFavoritesRepoImpl @Inject constructor(
    val localDataSource: UserFavouritesLocalDataSource,
    val remoteDataSource: UserFavouritesRemoteDataSource
) : UserFavoritesRepo {
    override suspend fun addFavoriteTask(uid: String, favoriteTasks: List<FavoriteTask>): Result<Unit> {
        val result = localDataSource.addFavoriteTask(uid, favoriteTasks)
        // The remote write runs after this function returns, so its outcome never reaches the
        // caller; only the local result is returned.
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            remoteDataSource.addFavoriteTask(uid, favoriteTasks)
        }
        return result
    }

    override suspend fun createUserFavorites(entity: UserFavoriteEntity): Result<Unit> {
        val result = localDataSource.createUserFavorites(entity)
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            remoteDataSource.createUserFavorites(entity)
        }
        return result
    }

    /**
     * Clears only the local store; the remote copy is left untouched.
     */
    override suspend fun deleteAll() {
        localDataSource.deleteAll()
    }

    override suspend fun getUserFavorite(uid: String): Flow<Result<UserFavoriteEntity?>> {
        // Fall back to the remote copy when the local cache is empty
        return localDataSource.getUserFavorite(uid).map { result ->
            if (result is Result.Failure && result.exception is AtomException.CacheEmpty)
                // Only a CacheEmpty failure triggers this remote read; any other local result,
                // including other failures, passes through unchanged.
                remoteDataSource.getUserFavorite(uid).firstSuccessOrFailure()
            else result
        }
    }

    override suspend fun removeFavoriteTask(uid: String, taskIds: List<String>): Result<Unit> {
        val result = localDataSource.removeFavoriteTask(uid, taskIds)
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            remoteDataSource.removeFavoriteTask(uid, taskIds)
        }
        return result
    }

    override suspend fun resetLocalData(): Result<Unit> {
        val uid = FirebaseAuth.getInstance().uid.toString()
        // Push local favourites to remote first when they are newer than the remote copy
        val localFav = localDataSource.getUserFavorite(uid).firstSuccessOrFailure().dataOrNull()
        val remoteFav = remoteDataSource.getUserFavorite(uid).firstSuccessOrFailure().dataOrNull()
        // Example: local at 2000 ms against remote at 1500 ms pushes the local copy first; equal
        // timestamps, or no local copy, skip the push.
        if (localFav != null && (remoteFav == null || localFav.lastUpdatedMs > remoteFav.lastUpdatedMs)) {
            // If this push fails, the reset stops here and the local copy is kept.
            val pushResult = remoteDataSource.updateUserFavorites(uid, localFav)
            if (pushResult is Result.Failure) return Result.Failure(pushResult.exception)
            trackRemoteDataSyncBeforeReset(
                "userFavorites",
                listOf(localFav.id.toString())
            )
        }
        // The wipe runs only after any needed push has succeeded, so a newer local copy is not
        // lost when the cache is cleared.
        deleteAll()

        val result = remoteDataSource
            .getUserFavorite(CurrentUserIdProvider.getCurrentUserId())
            .firstSuccessOrFailure()

        return try {
            when (result) {
                is Result.Success -> {
                    val fav = result.data
                    val uid = FirebaseAuth.getInstance().uid.toString()
                    // A null remote copy leaves the local store empty after the wipe, yet the
                    // method still reports success.
                    fav?.let { localDataSource.saveUserFav(uid, it) }
                    Result.Success(Unit)
                }
                is Result.Failure -> Result.Failure(result.exception)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            // Exceptions thrown while saving are returned as a failure instead of propagating to
            // the caller.
            Result.failed(e)
        }
    }

    override suspend fun syncData(): Result<Unit> {
        try {
            val uid = FirebaseAuth.getInstance().uid.toString()

            val local = localDataSource.getUserFavorite(uid).firstSuccessOrFailure().dataOrNull()
            val remote = remoteDataSource.getUserFavorite(uid).firstSuccessOrFailure().dataOrNull()

            // If neither copy exists, no branch runs and the method still reports success.
            when {
                local != null && remote != null -> {
                    // Ties go to local: with both copies at 1000 ms, the local copy is the one
                    // written back.
                    val winner = if (remote.lastUpdatedMs > local.lastUpdatedMs) remote else local
                    // Writes the winner locally and schedules the remote write, so both stores end
                    // up holding it; the returned result is ignored.
                    updateUserFavorites(uid, winner)
                }
                remote == null && local != null -> {
                    updateUserFavorites(uid, local)
                }
                // Reached only when local is null, so the remote copy seeds the local store.
                remote != null -> {
                    updateUserFavorites(uid, remote)
                }
            }
            return Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failed(e)
        }
    }

    override suspend fun updateUserFavorites(uid: String, userFavorites: UserFavoriteEntity): Result<Unit> {
        // Only a local failure is reported here; remote errors stay inside the launched coroutine.
        val result = localDataSource.updateUserFavorites(uid, userFavorites)
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            remoteDataSource.updateUserFavorites(uid, userFavorites)
        }
        return result
    }
}
