/*
 * Merges reward quantity and streak changes for one progress document into a single transaction
 * update, so both are written together with one timestamp.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserStreak

inline fun UserGameProgressRemoteDataSource.updateUserRewardsAndStreaksTransaction(
    transaction: Transaction,
    userGameProgress: UserGameProgress,
    rewardTypeQuantitiesMap: Map<String, Number>,
    streakMap: Map<String, UserStreak>
): Result<Transaction> {
    // User Progress Map
    val userRewardTypeQuantityMap =
        hashMapOf<String, Any?>()
    rewardTypeQuantitiesMap.forEach {
        // Values are truncated to Long, and each key updates only its own nested field under
        // rewardQty.
        userRewardTypeQuantityMap["rewardQty.${it.key}"] =
            it.value.toLong()
    }

    // Streaks
    streakMap.forEach {
        // Each streak replaces the whole entry at userStreaks.<key>.
        userRewardTypeQuantityMap["userStreaks.${it.key}"] = it.value
    }

    // Last Update
    userRewardTypeQuantityMap["lastUpdatedMs"] = System.currentTimeMillis()

    // Only a null id skips the write here, and the transaction is still returned as success.
    userGameProgress.id?.let { id ->
        transaction.update(
            this.firebaseCollection.document(
                id
            ), userRewardTypeQuantityMap
        )
    }
    return Result.success(transaction)
}
