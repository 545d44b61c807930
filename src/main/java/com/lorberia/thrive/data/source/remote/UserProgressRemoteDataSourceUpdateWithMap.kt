package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

/**
 * Only the first document matching uid is updated; with none, nothing is written and success is
 * returned.
 */
suspend fun UserProgressRemoteDataSource.updateWithMap(uid: String, data: Map<String, Any>) = Result {
    firebaseCollection.whereEqualTo("uid", uid).get()
            .await().let { firestoreData ->

                if (firestoreData.documents.firstOrNull()?.exists() == true) {
                    trackRemoteDocumentsFetched("updateWithMap")
                    // Firestore update merges only the given fields and fails if the document is
                    // missing.
                    firestoreData.documents[0].reference.update(data).await()
                }
                Result.success(Unit)
            }
}
