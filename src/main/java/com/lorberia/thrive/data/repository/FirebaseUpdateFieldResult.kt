/*
 * Writes one field of one document, picked by the caller's builder, after the network check, and
 * suspends until Firestore completes the update.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

internal suspend fun FirebaseBaseRepository<*>.firebaseUpdateFieldResult(
    queryBuilder: CollectionReference.() -> DocumentReference,
    field: String,
    documentId: String
): Result<Unit> {

    runNetworkCheck()

    firebaseCollection
        .queryBuilder()
        .update(field, documentId)
        .await()

    return Result.success(Unit)
}
