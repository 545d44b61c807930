/*
 * Writes a progress entity onto the user's day-progress document whose offset matches the entity's
 * offset. It finds the user document by UID, then queries that document's userDayProgress
 * subcollection, recording each fetch through trackRemoteDocumentsFetched. It updates the first
 * match with the entity's update map.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.getUpdateDataMap
import kotlinx.coroutines.tasks.await

internal suspend fun UserProgressRemoteDataSource.updateOffsetDocumentInlined(
    uid: String,
    userProgressEntity: UserProgressEntity
): Result<UserProgressEntity> {

    val userQuery =
        firebaseCollection.whereEqualTo(UID, uid).get().await()
    if (userQuery.documents.get(0).exists() == false) {
        return Result.success(userProgressEntity)
    }
    trackRemoteDocumentsFetched("updateOffsetDocument")

    val offsetQuery =
        userQuery.documents.get(0)
            .reference.collection("userDayProgress")
            .whereEqualTo("offset", userProgressEntity.offset)
            .get()
            .await()
    trackRemoteDocumentsFetched("updateOffsetDocument", collectionName = "userDayProgress")

    // If no day-progress document has that offset, nothing is written, yet the entity still comes
    // back as a success.
    val userInOffsetDocument = offsetQuery.documents.firstOrNull()
    userInOffsetDocument?.reference
        ?.update(userProgressEntity.getUpdateDataMap())
        ?.addOnFailureListener(UpdateOffsetDocumentFailureListener(this, uid, userProgressEntity))
        ?.await()

    return Result.success(userProgressEntity)
}
