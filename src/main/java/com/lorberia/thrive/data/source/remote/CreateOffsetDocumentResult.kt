/*
 * Ensures a day progress document exists for the entity's offset. It finds the user's progress
 * document by uid, queries its userDayProgress subcollection for that offset, and writes the
 * entity under its id only when nothing matches. The given entity is returned in every path, with
 * lastUpdatedMs stamped only when it is written.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import kotlinx.coroutines.tasks.await

// Stores the day progress document for the entity's offset unless one already exists.
internal suspend fun UserProgressRemoteDataSource.createOffsetDocumentResult(uid: String, userProgressEntity: UserProgressEntity): Result.Success<UserProgressEntity> {
    return firebaseCollection.whereEqualTo("uid", uid).get().await()
        .let {
            // Without a user progress document, nothing is fetched or written.
            if (it.documents.isEmpty() || !it.documents[0].exists()) return@let Result.success(userProgressEntity)
            trackRemoteDocumentsFetched("createOffsetDocument")
            val currentUserDoc = it.documents[0].reference
            val dayProgressQueryDocuments = currentUserDoc
                .collection("userDayProgress")
                .whereEqualTo("offset", userProgressEntity.offset)
                .get()
                .await()
            trackRemoteDocumentsFetched("createOffsetDocument", collectionName = "userDayProgress")
            // When a document already has this offset it is left untouched, so a second call skips
            // the write.
            if (dayProgressQueryDocuments.documents.isEmpty()) {
                currentUserDoc
                    .collection("userDayProgress")
                    .document(userProgressEntity.id.toString())
                    .also { userProgressEntity.lastUpdatedMs = System.currentTimeMillis() }
                    .set(userProgressEntity)
                    .addOnFailureListener {
                        trackFailure("createOffsetDocument", it, mapOf("uid" to uid, "userProgressEntity" to userProgressEntity))
                    }
                    .await()
            }
            Result.success(userProgressEntity)
        }
}
