package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.source.local.UserGameProgressLocalDataSource
import com.lorberia.thrive.data.source.remote.UserGameProgressRemoteDataSource
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.UserObject
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserStreak
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Repository for a user's game progress, backed by a local and a remote data source.
 */
class UserGameProgressRepoImpl @Inject constructor(
    internal val localDataSource: UserGameProgressLocalDataSource,
    internal val remoteDataSource: UserGameProgressRemoteDataSource
) : UserGameProgressRepo {
    private var observeJob: Job? = null

    init {
        // Starting the observer in init means every instance begins watching remote changes as
        // soon as it is built.
        restartObserver()
    }

    override suspend fun Transaction.createUserGameProgress(
        userGameProgress: UserGameProgress
    ): Result<UserGameProgress> {

        // Update in shared preferences immediately
        SharedPrefManager.getInstance().saveGameProgress(userGameProgress)

        // Populate in local for quick access and offline support
        val localDataResult = with(localDataSource) {
            // The receiver is the Firestore Transaction passed in, so the local write runs with
            // the same transaction the caller opened.
            this@createUserGameProgress.createUserGameProgress(userGameProgress)
        }

        // Sync to remote in the background
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            with(remoteDataSource) {
                // The launched job captures the same Transaction; it runs after this function has
                // returned.
                this@createUserGameProgress.createUserGameProgress(userGameProgress)
            }
        }

        // The caller gets only the local result; a failed remote write in the launched job never
        // reaches it, so a success here means the progress is stored locally, not that it is
        // synced.
        return localDataResult
    }

    /**
     * Only local data is cleared; the remote copy is untouched.
     */
    override suspend fun deleteAll() {
        localDataSource.deleteAll()
    }

    override suspend fun get(remoteOnly:Boolean): Result<UserGameProgress?> {
        // Remote is queried only when the local read fails; a local Success is returned without
        // checking remote freshness.
        val localData = localDataSource.get(remoteOnly)
        return try {
            if (localData is Result.Success) {
                Result.Success(localData.data)
            } else if (localData is Result.Failure) {
                remoteDataSource.get(remoteOnly)
            } else if (localData is Result.Loading.FromNetwork) {
                Result.loadingFromNetwork(localData.isCacheFetchSuccessful)
            } else if (localData is Result.Loading.FromCache) {
                Result.loadingFromCache()
            } else {
                // Result has no other subtypes handled here, so reaching this branch is turned
                // into a Failure by the catch below.
                throw NoWhenBranchMatchedException()
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }

    /**
     * Fetches latest user game progress and overwrites any local data with it
     * USE ONLY IN SPECIFIC CASES
     *
     * @return A Result.Failure if update fails, a Result.Success if update is successful
     * and Loading result if repeated requests are made for one or both of [FromCache] and [FromNetwork]
     */
    override suspend fun resetLocalData(): Result<Unit> {
        // Find latest data from both remote & local
        var remoteProgress = dataOrNull(remoteDataSource.get(true))
        val localProgress = dataOrNull(localDataSource.get())

        // Populate latest in remote
        if (localProgress != null && (remoteProgress == null || localProgress.lastUpdatedMs > remoteProgress.lastUpdatedMs)) {
            // This write is awaited rather than launched, so the remote copy already holds the
            // newer local data before the local copy is deleted and fetched again below.
            val updateResult = remoteDataSource.update(localProgress)
            if (updateResult is Result.Failure) return Result.Failure(updateResult.exception)

            // Explicitly track the local <-> remote mismatch
            trackRemoteDataSyncBeforeReset(
                "userGameProgress",
                listOf(localProgress.id.toString())
            )
        }

        // Delete local game progress
        deleteAll()

        // Fetch the latest remote source data directly
        val result = remoteDataSource.get(remoteOnly = true)
        return try {
            if (result is Result.Failure) {
                Result.Failure(result.exception)
            } else if (result is Result.Success) {
                // Only this branch writes to local storage; a Loading result returns without
                // repopulating after the delete above.
                remoteProgress = result.data
                localDataSource.populateInLocal(remoteProgress)
                Result.Success(Unit)
            } else if (result is Result.Loading.FromNetwork) {
                Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            } else if (result is Result.Loading.FromCache) {
                Result.loadingFromCache()
            } else {
                throw NoWhenBranchMatchedException()
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }

    override fun restartObserver(shouldDeleteOld: Boolean) {
        val scope = ThriveApplication.applicationScope
        // The stored flag defaults to true, so when it has never been written, local data is
        // cleared on every restart until something stores false.
        if (shouldDeleteOld || SharedPrefManager.getInstance().readBoolean(
                "IS_USER_GAME_PROGRESS_RESET_NEEDED",
                true
            )
        ) {
            // Delete local cached data
            scope.launch { localDataSource.deleteAll() }
        }

        // Cancel before relaunching so at most one collector writes remote snapshots into local
        // storage at a time.
        observeJob?.cancel()
        // Runs on the application scope, not the caller's, so the observer outlives any screen and
        // is stopped only by the next restartObserver call cancelling it.
        observeJob = scope.launch(Dispatchers.Default) {
            // Wait for a signed-in user before observing remote changes
            while (FirebaseAuth.getInstance().currentUser == null) {
                delay(150)
            }
            // Only Success emissions are copied locally; Loading and Failure results leave the
            // local copy unchanged.
            remoteDataSource.getAsFlow().collect { result ->
                if (result is Result.Success) {
                    localDataSource.populateInLocal(result.data)
                }
            }
        }
    }

    override suspend fun Transaction.setUserPersonalDetails(
        id: String,
        uName: String
    ): Result<Transaction> {
        return with(remoteDataSource) {
            // This write goes to remote only and is awaited, unlike the other Transaction updates
            // here.
            this@setUserPersonalDetails.setUserPersonalDetails(id, uName)
        }
    }

    /**
     * Ensures local & remote copies have latest updated data & are
     * consistent.
     *
     * (Steps: Observes first result from local & remote.
     * Update both of them to one which has latest last updated time)
     *
     * @return A Result.Success once the newer copy has been written, a Result.Failure if an exception occurs
     */
    override suspend fun syncData(): Result<Unit> {
        try {

            // Find latest date from both remote & local.
            val remoteProgress = dataOrNull(remoteDataSource.get(true))
            val localProgress = dataOrNull(localDataSource.get())

            // Both reads returning no data counts as success, for example for a user with no
            // progress stored yet.
            if (remoteProgress == null && localProgress == null) {
                // Return a success if no data is available (NOT an error case)
                return Result.success(Unit)
            } else if (remoteProgress == null) {
                // Only local exists, so pushing it through update creates the remote copy as well.
                update(requireNotNull(localProgress))
            } else if (localProgress == null) {
                update(remoteProgress)
            } else {
                // Locally update the update with the newer one
                val latestProgress =
                    (if (remoteProgress.lastUpdatedMs > localProgress.lastUpdatedMs) remoteProgress else localProgress).copy(
                        lastUpdatedMs = System.currentTimeMillis()
                    )

                // Update the updated object in local & remote if needed
                update(latestProgress)
            }
            return Result.success(Unit)
        } catch (e: Exception) {
            // Logs the exception before turning it into a Failure, so sync errors never propagate
            // as thrown exceptions.
            Timber.e(e)
            return Result.failed(e)
        }
    }

    /**
     * Update a [UserGameProgress] locally, then in remote in the background.
     *
     * @return the result of the local update
     */
    override suspend fun update(userGameProgress: UserGameProgress): Result<Unit> {
        // Update in local
        val updateResult = localDataSource.update(userGameProgress)

        // Sync to remote in the background
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            // Launched on the application scope, so the remote write continues even if the caller
            // is cancelled.
            remoteDataSource.update(userGameProgress)
        }

        // Reports only the local update; the remote outcome is not seen by the caller.
        return updateResult
    }

    /**
     * Update [UserGameProgress] Daily Goal Streak in remote and locally
     *
     */
    override suspend fun Transaction.updateDailyGoalStreak(
        userGameProgress: UserGameProgress
    ): Result<Transaction> {
        // Update in shared preferences immediately
        SharedPrefManager.getInstance().saveGameProgress(userGameProgress)

        // Update locally
        val localDataResult = with(localDataSource) {
            this@updateDailyGoalStreak.updateDailyGoalStreak(userGameProgress)
        }

        // Sync to remote in the background
        ThriveApplication.applicationScope.launch(Dispatchers.Unconfined) { // runs at once: its write joins the transaction before it commits
            with(remoteDataSource) {
                this@updateDailyGoalStreak.updateDailyGoalStreak(userGameProgress)
            }
        }

        return localDataResult
    }

    /**
     * Update [UserGameProgress] Sapling X & Y, Planted status in remote and locally
     *
     */
    override suspend fun Transaction.updateSaplingInfo(
        xPos: Long,
        yPos: Long,
        saplingPlanted: Boolean,
        gameProgressId: String
    ): Result<Transaction> {
        // Update in shared preferences immediately
        SharedPrefManager.getInstance().userGameProgress?.apply {
            xSaplingPos = xPos
            ySaplingPos = yPos
        }

        // Update locally
        val localDataResult = with(localDataSource) {
            this@updateSaplingInfo.updateSaplingInfo(
                xPos,
                yPos,
                saplingPlanted,
                gameProgressId
            )
        }

        // Sync to remote in the background
        ThriveApplication.applicationScope.launch(Dispatchers.Unconfined) { // runs at once: its write joins the transaction before it commits
            with(remoteDataSource) {
                this@updateSaplingInfo.updateSaplingInfo(
                    xPos,
                    yPos,
                    saplingPlanted,
                    gameProgressId
                )
            }
        }

        return localDataResult
    }

    /**
     * Update a [UserGameProgress] locally, then in remote in the background.
     *
     * @return the result of the local update
     */
    override suspend fun updateUserGameProgress(userGameProgress: UserGameProgress): Result<Unit> {
        // Update in local
        val updateResult = localDataSource.updateUserGameProgress(userGameProgress)

        // Sync to remote in the background
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            // Same pattern as update: awaited locally, then sent to remote in the background.
            remoteDataSource.updateUserGameProgress(userGameProgress)
        }

        return updateResult
    }

    /**
     * Update [UserGameProgress] level & levelID in remote and locally
     *
     */
    override suspend fun Transaction.updateUserLevel(
        levelNumber: Int,
        levelID: String,
        userGameProgressID: String
    ): Result<Transaction> {
        // Update in shared preferences immediately
        SharedPrefManager.getInstance().userGameProgress?.levelID = levelID
        SharedPrefManager.getInstance().userGameProgress?.level = levelNumber

        // Update locally
        val localDataResult = with(localDataSource) {
            this@updateUserLevel.updateUserLevel(levelNumber, levelID, userGameProgressID)
        }

        // Sync to remote in the background
        ThriveApplication.applicationScope.launch(Dispatchers.Unconfined) { // runs at once: its write joins the transaction before it commits
            with(remoteDataSource) {
                this@updateUserLevel.updateUserLevel(levelNumber, levelID, userGameProgressID)
            }
        }

        return localDataResult
    }

    /**
     * Update [UserGameProgress] objects with [userObjectsList] in remote and locally
     *
     */
    override suspend fun Transaction.updateUserObjects(
        userObjectsList: List<UserObject>,
        userGameProgressID: String
    ): Result<Transaction> {
        // Update in shared preferences immediately
        SharedPrefManager.getInstance().userGameProgress?.objects = userObjectsList.toMutableList()

        // Update locally
        val localDataResult = with(localDataSource) {
            this@updateUserObjects.updateUserObjects(userObjectsList, userGameProgressID)
        }

        // Sync to remote in the background
        ThriveApplication.applicationScope.launch(Dispatchers.Unconfined) { // runs at once: its write joins the transaction before it commits
            with(remoteDataSource) {
                this@updateUserObjects.updateUserObjects(userObjectsList, userGameProgressID)
            }
        }

        return localDataResult
    }

    /**
     * Update [UserGameProgress] reward with the new [rewardTypeQuantitiesMap] quantity in remote and locally
     *
     */
    override suspend fun Transaction.updateUserReward(
        rewardTypeQuantitiesMap: Map<String, Long>,
        userGameProgress: UserGameProgress
    ): Result<Transaction> {
        // Update in shared preferences immediately
        SharedPrefManager.getInstance().saveGameProgress(userGameProgress.apply {
            rewardQty = (rewardQty ?: mutableMapOf()).apply { putAll(rewardTypeQuantitiesMap) }
        })

        // Update locally
        val localDataResult = with(localDataSource) {
            this@updateUserReward.updateUserReward(rewardTypeQuantitiesMap, userGameProgress)
        }

        // Sync to remote in the background
        ThriveApplication.applicationScope.launch(Dispatchers.Unconfined) { // runs at once: its write joins the transaction before it commits
            with(remoteDataSource) {
                this@updateUserReward.updateUserReward(
                    rewardTypeQuantitiesMap,
                    userGameProgress
                )
            }
        }

        return localDataResult
    }

    /**
     * Update [UserGameProgress] reward with the new [rewardTypeQuantitiesMap] quantity AND updated streaks in remote and locally
     *
     */
    override suspend fun Transaction.updateUserRewardsAndStreaks(
        rewardTypeQuantitiesMap: Map<String, Long>,
        userGameProgress: UserGameProgress,
        streakMap: Map<String, UserStreak>
    ): Result<Transaction> {
        // Update in shared preferences immediately
        SharedPrefManager.getInstance().saveGameProgress(userGameProgress.apply {
            rewardQty = (rewardQty ?: mutableMapOf()).apply { putAll(rewardTypeQuantitiesMap) }
            userStreaks = (userStreaks ?: mutableMapOf()).apply { putAll(streakMap) }
        })

        // Update locally
        val localDataResult = with(localDataSource) {
            this@updateUserRewardsAndStreaks.updateUserRewardsAndStreaks(
                rewardTypeQuantitiesMap,
                userGameProgress,
                streakMap
            )
        }

        // Sync to remote in the background
        ThriveApplication.applicationScope.launch(Dispatchers.Unconfined) { // runs at once: its write joins the transaction before it commits
            with(remoteDataSource) {
                this@updateUserRewardsAndStreaks.updateUserRewardsAndStreaks(
                    rewardTypeQuantitiesMap,
                    userGameProgress,
                    streakMap
                )
            }
        }

        return localDataResult
    }

    override fun getAsFlow(): Flow<Result<UserGameProgress?>> {
        return localDataSource.getAsFlow().map { result ->
            // Fall back to the remote copy when the local one can't be read
            if (result is Result.Failure) remoteDataSource.get(true) else result
        }
    }

    override suspend fun getProgressRef(uid: String): QuerySnapshot? {
        // Delegates directly to remote; no local copy is involved.
        return remoteDataSource.getProgressRef(uid)
    }

}
