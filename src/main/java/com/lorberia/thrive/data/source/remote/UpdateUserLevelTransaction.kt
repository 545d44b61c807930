/*
 * Queues an update of the level number, level ID and timestamp of one progress document inside a
 * Firestore transaction the caller supplies.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result

inline fun UserGameProgressRemoteDataSource.updateUserLevelTransaction(
    transaction: Transaction,
    userGameProgressID: String,
    levelNumber: Int,
    levelID: String
): Result<Transaction> {
    val docRef = this.firebaseCollection.document(userGameProgressID)
    // Only these three fields change; the caller still has to commit the transaction that is
    // returned.
    val updateDataMap = hashMapOf<String, Any>(
        "level" to levelNumber,
        "levelID" to levelID,
        "lastUpdatedMs" to System.currentTimeMillis()
    )
    transaction.update(
        docRef,
        updateDataMap
    )
    return Result.success(transaction)
}
