/*
 * Sets the sapling position and planted flag on one stored game-progress record within a Realm
 * write, saving the same progress to shared preferences and upserting it. The Firestore
 * transaction is returned unchanged as the success value.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.ext.query

internal suspend fun UserGameProgressLocalDataSource.updateSaplingInfo(
    transaction: Transaction,
    gameProgressId: String,
    xPos: Long,
    yPos: Long,
    saplingPlanted: Boolean
): Result<Transaction> = Result {
    realm.write {
        // If no record has this id, find() yields null and nothing is saved, yet success is still
        // returned.
        query<UserGameProgressRealm>("id == $0", gameProgressId)
            .first()
            .find()?.let { UserGameProgress(it) }?.run {
                this.xSaplingPos = xPos
                this.ySaplingPos = yPos
                this.saplingPlanted = saplingPlanted
                SharedPrefManager.getInstance().saveGameProgress(this)
                upsert(UserGameProgressRealm(this, true))
            }
    }
    Result.success(transaction)
}
