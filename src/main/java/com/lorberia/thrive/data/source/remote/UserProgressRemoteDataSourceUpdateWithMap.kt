package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

/**
 * Only the first document matching uid is updated; an empty query result makes documents[0] throw
 * instead of returning success.
 */
suspend fun UserProgressRemoteDataSource.updateWithMap(uid: String, data: Map<String, Any>) = Result {
    firebaseCollection.whereEqualTo("uid", uid).get()
            .await().let { firestoreData ->

                if (firestoreData.documents[0].exists()) {
                    trackRemoteDocumentsFetched("updateWithMap")
                    // Firestore update merges only the given fields and fails if the document is
                    // missing.
                    firestoreData.documents[0].reference.update(data).await()
                }
                Result.success(Unit)
            }
}
