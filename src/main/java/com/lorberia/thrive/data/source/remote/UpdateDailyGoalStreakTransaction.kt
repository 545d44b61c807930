/*
 * Stages a transactional write that copies the DAILY_GOAL entry from the in-memory streak map onto
 * the stored progress document, and stamps lastUpdatedMs.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserGameProgress

class UpdateDailyGoalStreakTransaction(
    private val transaction: Transaction,
    private val userGameProgress: UserGameProgress,
    private val source: UserGameProgressRemoteDataSource,
) {

    fun execute(): Result<Transaction> {
        val dataUpdateMap = hashMapOf<String, Any?>()
        // The dotted key changes only that nested field and leaves the other streaks as they are.
        // userStreaks must be non-null or !! throws, and a missing key writes null.
        dataUpdateMap["userStreaks.DAILY_GOAL"] =
            userGameProgress.userStreaks!![StreakType.DAILY_GOAL.toString()]
        dataUpdateMap["lastUpdatedMs"] = System.currentTimeMillis()


        // With a null id nothing is staged, yet success is still returned.
        userGameProgress.id?.let { gameProgressId ->
            transaction.update(source.firebaseCollection.document(gameProgressId), dataUpdateMap)
        }
        return Result.success(transaction)
    }
}
