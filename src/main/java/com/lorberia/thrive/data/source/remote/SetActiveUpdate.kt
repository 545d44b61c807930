/*
 * Sets one field of the document with the given id to documentId after the network check. It
 * suspends until the Firestore update task ends, and a failed task throws from await.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.tasks.await

internal suspend fun FirebaseBaseRepository<*>.setActiveUpdate(
    field: String,
    documentId: String,
    id: String,
) = runNetworkCheck().let {
    firebaseCollection.document(id).update(field, documentId).await()
    Result.success(Unit)
}
