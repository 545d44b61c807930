/*
 * Adds reward quantity updates for one progress document to a Firestore transaction, leaving other
 * reward entries untouched.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress

inline fun UserGameProgressRemoteDataSource.updateUserRewardTransaction(
    transaction: Transaction,
    userGameProgress: UserGameProgress,
    rewardTypeQuantitiesMap: Map<String, Number>
): Result<Transaction> {
    // User Progress for rewards
    val userRewardTypeQuantityMap =
        mutableMapOf<String, Any?>()
    // Reward quantities as dotted field paths
    rewardTypeQuantitiesMap.forEach {
        // The dot makes Firestore treat the key as a nested path, so {"gold": 2.7} sets only
        // rewardQty.gold, truncated to 2.
        userRewardTypeQuantityMap["rewardQty.${it.key}"] =
            it.value.toLong()
    }

    // Last Update
    userRewardTypeQuantityMap["lastUpdatedMs"] = System.currentTimeMillis()

    // A null or blank id skips the write but still returns success.
    if (!userGameProgress.id.isNullOrBlank())
        transaction.update(
            this.firebaseCollection.document(userGameProgress.id!!),
            userRewardTypeQuantityMap
        )

    return Result.success(transaction)
}
