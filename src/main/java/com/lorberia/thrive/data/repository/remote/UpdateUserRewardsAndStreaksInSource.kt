/*
 * Sends reward quantities and a streak map for one progress record in a single call on the
 * caller's Firestore transaction, with remoteDataSource put in scope by with.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserStreak

internal suspend fun UserGameProgressRepoImpl.updateUserRewardsAndStreaksInSource(
    transaction: Transaction,
    rewardTypeQuantitiesMap: Map<String, Long>,
    progress: UserGameProgress,
    streakMap: Map<String, UserStreak>
) {
    with(remoteDataSource) { transaction.updateUserRewardsAndStreaks(rewardTypeQuantitiesMap, progress, streakMap
    ) }
}
