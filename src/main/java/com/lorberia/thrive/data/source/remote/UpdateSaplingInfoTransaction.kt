/*
 * Stages, inside a caller's Firestore transaction, an update to a progress document's sapling
 * position and planted flag, together with lastUpdatedMs.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result

class UpdateSaplingInfoTransaction(
    private val transaction: Transaction,
    private val source: UserGameProgressRemoteDataSource,
    private val gameProgressId: String,
    private val xPos: Long,
    private val yPos: Long,
    private val saplingPlanted: Boolean,
) {

    fun execute(): Result<Transaction> {
        val gameProgressDocumentRef = source.firebaseCollection.document(gameProgressId)
        val dataUpdateMap = hashMapOf<String, Any>()
        dataUpdateMap["xSaplingPos"] = xPos
        dataUpdateMap["ySaplingPos"] = yPos
        dataUpdateMap["saplingPlanted"] = saplingPlanted
        // The timestamp comes from the device clock when the write is staged, not from the server.
        dataUpdateMap["lastUpdatedMs"] = System.currentTimeMillis()

        // The four fields go in one update, so they commit together, and the document's other
        // fields stay unchanged.
        transaction.update(gameProgressDocumentRef, dataUpdateMap)
        return Result.success(transaction)
    }
}
