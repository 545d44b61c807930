/*
 * Applies reward quantities keyed by reward type to the given progress inside a Firestore
 * transaction, through the remote data source.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.models.game.UserGameProgress

internal suspend fun UserGameProgressRepoImpl.updateUserRewardInSource(
    transaction: Transaction,
    rewardTypeQuantitiesMap: Map<String, Long>,
    progress: UserGameProgress
) {
    with(remoteDataSource) { transaction.updateUserReward(rewardTypeQuantitiesMap, progress) }
}
