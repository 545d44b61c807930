/*
 * Forwards a daily goal streak write for the given progress to the remote data source inside a
 * Firestore transaction.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.models.game.UserGameProgress

internal suspend fun UserGameProgressRepoImpl.updateDailyGoalStreakInSource(
    transaction: Transaction, progress: UserGameProgress
) {
    with(remoteDataSource) { transaction.updateDailyGoalStreak(progress) }
}
