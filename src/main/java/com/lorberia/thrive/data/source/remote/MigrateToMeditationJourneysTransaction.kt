/*
 * Stages each journey entity as a Firestore set on the caller's transaction and returns that same
 * transaction wrapped in a success.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity

internal suspend fun UserJourneysRemoteDataSource.runMigrateToMeditationJourneysTransaction(
    transaction: Transaction,
    entities: List<UserJourneyEntity>
): Result.Success<Transaction> {
    for (entity in entities) {
        // Each document is keyed by the entity's id, and a plain set overwrites any existing
        // document with that id.
        transaction.set(
            firebaseCollection.document(entity.id.toString()), entity
        )
    }

    return Result.success(transaction)
}
