/*
 * Applies a map of field updates to a document by id after runNetworkCheck; Firestore's update
 * fails if the document does not exist.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.tasks.await

suspend inline fun FirebaseBaseRepository<*>.runSetUserPreference(
    updates: Map<String, Any>,
    documentId: String
): Result.Success<Unit> {

    runNetworkCheck()

    // Keys may be dotted paths into nested maps.
    firebaseCollection.document(
        documentId
    ).update(
        updates
    ).await()

    return Result.success(Unit)
}
