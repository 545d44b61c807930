/*
 * Applies a partial update to one document in the repository's collection, chosen by the caller's
 * builder, and suspends until Firestore finishes.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

internal suspend fun FirebaseBaseRepository<*>.firebaseUpdateDocumentResult(
    queryBuilder: CollectionReference.() -> DocumentReference,
    updates: MutableMap<String, Any>
): Result<Unit> {
    runNetworkCheck()

    firebaseCollection
        .queryBuilder()
        .update(updates)
        .await()

    return Result.success(Unit)
}
