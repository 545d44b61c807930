/*
 * Records a new level number and level id for one game progress record within the caller's
 * Firestore transaction.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction

internal suspend fun UserGameProgressRepoImpl.updateUserLevelInSource(
    transaction: Transaction, levelNumber: Int, levelId: String, userGameProgressId: String
) {
    with(remoteDataSource) { transaction.updateUserLevel(levelNumber, levelId, userGameProgressId) }
}
