/*
 * Declares reads and writes for a user's game progress: levels, rewards, streaks, user objects and
 * sapling placement. Reads come back either as a Flow or as a one-shot Result. Most writes are
 * extensions on a Firestore Transaction that return that transaction in a Result, so several
 * updates can run inside one caller-owned transaction. Several defaults call error and throw until
 * an implementation overrides them.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.UserObject
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserStreak
import kotlinx.coroutines.flow.Flow

interface UserGameProgressRepo : BaseRepo {

    fun getAsFlow(): Flow<Result<UserGameProgress?>>

    /**
     * With the default false, an implementation may answer from a source other than remote
     * storage.
     */
    suspend fun get(remoteOnly: Boolean = false): Result<UserGameProgress?>

    /**
     * The default throws IllegalStateException, so only implementations that override it can be
     * called safely.
     */
    suspend fun getProgressRef(uid: String): QuerySnapshot? {
        error("Remote should implement this")
    }

    suspend fun Transaction.createUserGameProgress(userGameProgress: UserGameProgress): Result<UserGameProgress>

    suspend fun Transaction.updateUserObjects(userObjectsList: List<UserObject>, userGameProgressID: String): Result<Transaction>

    suspend fun Transaction.updateUserReward(rewardTypeQuantitiesMap: Map<String, Long>, userGameProgress: UserGameProgress): Result<Transaction>

    suspend fun Transaction.updateUserLevel(levelNumber: Int, levelID: String, userGameProgressID: String): Result<Transaction>

    suspend fun Transaction.updateDailyGoalStreak(userGameProgress: UserGameProgress): Result<Transaction>

    /**
     * Rewards and streak updates are passed together, so one call updates both inside the same
     * transaction.
     */
    suspend fun Transaction.updateUserRewardsAndStreaks(
        rewardTypeQuantitiesMap: Map<String, Long>, userGameProgress: UserGameProgress,
        streakMap: Map<String, UserStreak>
    ): Result<Transaction>

    suspend fun updateUserGameProgress(userGameProgress: UserGameProgress): Result<Unit>

    suspend fun update(userGameProgress: UserGameProgress): Result<Unit>

    /**
     * This throws IllegalStateException unless overridden.
     */
    suspend fun Transaction.setUserPersonalDetails(id: String, uName : String): Result<Transaction> {
        error("Remote should implement this")
    }

    suspend fun Transaction.updateSaplingInfo(
        xPos: Long, yPos: Long, saplingPlanted: Boolean,
        gameProgressId: String
    ): Result<Transaction>

    suspend fun deleteAll() {
        error("only required implementations should implement")
    }

    /**
     * The default throws IllegalStateException, and shouldDeleteOld defaults to false.
     */
    fun restartObserver(shouldDeleteOld: Boolean = false) {
        error("Repo Impl should implement this")
    }
}
