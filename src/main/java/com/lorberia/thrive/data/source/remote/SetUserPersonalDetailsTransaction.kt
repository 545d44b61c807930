/*
 * Stages, inside a caller's Firestore transaction, an update that sets uName and refreshes
 * lastUpdatedMs on the progress document with the given id.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result

class SetUserPersonalDetailsTransaction(
    private val transaction: Transaction,
    private val source: UserGameProgressRemoteDataSource,
    private val id: String,
    private val uName: String
) {

    fun execute(): Result<Transaction> {
        val gameProgressDocumentRef = source.firebaseCollection.document(id)
        val personalDetailsMap = hashMapOf<String, Any>()
        personalDetailsMap["uName"] = uName
        personalDetailsMap["lastUpdatedMs"] = System.currentTimeMillis()

        // update only queues the write, which commits with the surrounding transaction; Firestore
        // fails an update if the document does not exist.
        transaction.update(gameProgressDocumentRef, personalDetailsMap)
        return Result.success(transaction)
    }
}
