/*
 * Changes the level number and level id of one stored game-progress record inside a Realm write,
 * saving the result to shared preferences before upserting it. The Firestore transaction is passed
 * through unchanged as the success value.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.ext.query

internal suspend fun UserGameProgressLocalDataSource.updateUserLevel(
    transaction: Transaction,
    userGameProgressID: String,
    levelNumber: Int,
    levelID: String
): Result<Transaction> = Result {
    realm.write {
        query<UserGameProgressRealm>("id == $0", userGameProgressID)
            .first()
            .find()?.let { UserGameProgress(it) }?.run {
                this.level = levelNumber
                this.levelID = levelID
                SharedPrefManager.getInstance().saveGameProgress(this)
                upsert(UserGameProgressRealm(this, true))
            }
    }
    Result.success(transaction)
}
