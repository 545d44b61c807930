/*
 * Merges reward quantities and streaks into a stored game-progress record within one Realm write.
 * The record found by id is copied, merged, saved to SharedPrefManager and upserted as a new Realm
 * object.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import com.lorberia.thrive.models.game.UserStreak
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import java.util.LinkedHashMap

internal suspend fun updateUserRewardsAndStreaksResult(
    source: UserGameProgressLocalDataSource,
    transaction: Transaction,
    userGameProgress: UserGameProgress,
    rewardTypeQuantitiesMap: Map<String, Long>,
    streakMap: Map<String, UserStreak>,
): Result<Transaction> {
    // Success is returned whether or not the lookup matched, and the Firestore transaction is
    // passed through unchanged.
    source.realm.write {
        UpdateUserRewardsAndStreaksWrite(source, userGameProgress, rewardTypeQuantitiesMap, streakMap).invoke(this)
    }
    return Result.success(transaction)
}

private class UpdateUserRewardsAndStreaksWrite(
    private val source: UserGameProgressLocalDataSource,
    private val userGameProgress: UserGameProgress,
    private val rewardTypeQuantitiesMap: Map<String, Long>,
    private val streakMap: Map<String, UserStreak>,
) : (MutableRealm) -> UserGameProgressRealm? {
    override fun invoke(realm: MutableRealm): UserGameProgressRealm? {
        // A missing id makes find() return null, so no merge, prefs save or upsert happens.
        val userGameProgressRealm = realm.query<UserGameProgressRealm>("id == $0", userGameProgress.id)
            .first()
            .find()

        val withRewards = userGameProgressRealm?.let { UserGameProgress(it) }?.apply {
            rewardQty = (rewardQty ?: LinkedHashMap()).apply { putAll(rewardTypeQuantitiesMap) }
            // Streaks merge like rewards: an incoming entry replaces the stored streak under the
            // same key, and other keys keep their stored values.
            userStreaks = (userStreaks ?: LinkedHashMap()).apply { putAll(streakMap) }
            // Prefs are written before the upsert, so they hold the merged progress even if the
            // upsert throws.
            SharedPrefManager.getInstance().saveGameProgress(this)
        }?.let { newGameProgress ->
            val realmGameProgress = UserGameProgressRealm(newGameProgress, true)

            return realm.upsert(realmGameProgress) as UserGameProgressRealm
        }
        return withRewards
    }
}
