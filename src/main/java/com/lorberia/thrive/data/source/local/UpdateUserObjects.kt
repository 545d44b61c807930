/*
 * Replaces the object list of one stored game-progress record within a Realm write, saving the
 * result to shared preferences and upserting it. The Firestore transaction comes back unchanged as
 * the success value.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.UserObject
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.ext.query

internal suspend fun UserGameProgressLocalDataSource.updateUserObjects(
    transaction: Transaction,
    userGameProgressID: String,
    userObjectsList: List<UserObject>
): Result<Transaction> = Result {
    realm.write {
        query<UserGameProgressRealm>("id == $0", userGameProgressID)
            .first()
            .find()?.let { UserGameProgress(it) }?.run {
                // The list is copied into a new mutable list, so later changes to the caller's
                // list do not reach the saved progress.
                this.objects = userObjectsList.toMutableList()
                SharedPrefManager.getInstance().saveGameProgress(this)
                upsert(UserGameProgressRealm(this, true))
            }
    }
    Result.success(transaction)
}
