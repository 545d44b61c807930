/*
 * Merges new reward quantities into a stored game-progress record within one Realm write and
 * mirrors the result to SharedPrefManager. The function opens the write, and UpdateUserRewardWrite
 * finds the record by id, copies it to a UserGameProgress, merges the rewards, then upserts it.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import java.util.LinkedHashMap

internal suspend fun updateUserRewardResult(
    source: UserGameProgressLocalDataSource,
    transaction: Transaction,
    userGameProgress: UserGameProgress,
    rewardTypeQuantitiesMap: Map<String, Long>,
): Result<Transaction> {
    // The result of invoke is discarded, so success is reported, with the transaction unchanged,
    // even when no record matched.
    source.realm.write {
        UpdateUserRewardWrite(source, userGameProgress, rewardTypeQuantitiesMap).invoke(this)
    }

    return Result.success(transaction)
}

private class UpdateUserRewardWrite(
    private val source: UserGameProgressLocalDataSource,
    private val userGameProgress: UserGameProgress,
    private val rewardTypeQuantitiesMap: Map<String, Long>,
) : (MutableRealm) -> UserGameProgressRealm? {
    override fun invoke(realm: MutableRealm): UserGameProgressRealm? {
        val userGameProgressRealm = realm.query<UserGameProgressRealm>("id == $0", userGameProgress.id)
            .first()
            .find()

        val withRewardQty = userGameProgressRealm?.let { UserGameProgress(it) }?.apply {
            // Matching keys are replaced, not summed: a stored {coin=5} merged with {coin=3,
            // gem=1} gives {coin=3, gem=1}.
            rewardQty = (rewardQty ?: LinkedHashMap()).apply { putAll(rewardTypeQuantitiesMap) }
            SharedPrefManager.getInstance().saveGameProgress(this)
        }?.let { newGameProgress ->
            val realmGameProgress = UserGameProgressRealm(newGameProgress, true)
            // Because let is inline, this returns from invoke itself, so the line below runs only
            // when no record was found and then yields null.
            return realm.upsert(realmGameProgress) as UserGameProgressRealm
        }
        return withRewardQty
    }
}
