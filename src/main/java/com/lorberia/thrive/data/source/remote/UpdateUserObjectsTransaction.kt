/*
 * Stages a replacement of one progress document's objects list, plus its timestamp, in a Firestore
 * transaction the caller owns.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result

inline fun UserGameProgressRemoteDataSource.updateUserObjectsTransaction(
    transaction: Transaction,
    userGameProgressID: String,
    userObjectsList: List<*>
): Result<Transaction> {
    val docRef = this.firebaseCollection.document(userGameProgressID)
    // The whole "objects" array is replaced, not appended to.
    val updateDataMap = hashMapOf<String, Any>(
        "objects" to userObjectsList,
        "lastUpdatedMs" to System.currentTimeMillis()
    )
    transaction.update(
        docRef,
        updateDataMap
    )
    return Result.success(transaction)
}
