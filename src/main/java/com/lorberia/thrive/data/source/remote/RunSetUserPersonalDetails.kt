/*
 * Queues a write of name, photo URL and email for the document id onto the caller's transaction
 * and returns it, so nothing is sent until that transaction commits.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import java.util.HashMap

internal suspend fun UserRemoteDataSource.runSetUserPersonalDetails(
    transaction: Transaction, id: String, name: String, photoUrl: String, email: String
): Result.Success<Transaction> {
    firebaseCollection
        .document(id)
        .run {

            // set without merge options replaces the whole document, so other fields are removed.
            transaction.set(this, HashMap<String, String>().apply {
                put("name", name)
                put("photoUrl", photoUrl)
                put("email", email)
            })
        }

    return Result.success(transaction)
}
