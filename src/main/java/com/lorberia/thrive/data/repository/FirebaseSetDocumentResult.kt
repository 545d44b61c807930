/*
 * Overwrites one document in the repository's collection with doc, after the network check,
 * choosing it through the caller's builder and suspending until Firestore confirms the write.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

internal suspend fun FirebaseBaseRepository<*>.firebaseSetDocumentResult(
    queryBuilder: CollectionReference.() -> DocumentReference,
    doc: Map<String, Any?>
): Result<Unit> {
    runNetworkCheck()

    firebaseCollection
        .queryBuilder()
        .set(doc)
        .await()

    // A failed write throws from await, so success is returned only after the write completes.
    return Result.success(Unit)
}
