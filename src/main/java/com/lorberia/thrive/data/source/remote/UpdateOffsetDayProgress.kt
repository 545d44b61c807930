/*
 * Copies a UserProgressEntity's update fields onto the userDayProgress document for one offset.
 * The user document is found by uid, then the subcollection entry by offset. Unlike
 * updateDayGoals, both reads use the default source. A missing document at either step skips the
 * write instead of throwing, and Success is returned either way.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.getUpdateDataMap
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.tasks.await

internal suspend fun UserProgressRemoteDataSource.updateOffsetDayProgress(
    uid: String,
    offset: Int,
    userProgressEntity: UserProgressEntity
): Result.Success<Unit> {
    val snapshot = firebaseCollection
        .whereEqualTo(UID, uid).get().await()
    trackRemoteDocumentsFetched("updateOffsetDayProgress")
    // This is null when no user document matched, so the subcollection query is not run.
    val offsetSnapshot: QuerySnapshot? = snapshot.documents.firstOrNull()?.let {
        it.reference.collection("userDayProgress")
            .whereEqualTo("offset", offset).get().await()
    }
    trackRemoteDocumentsFetched(
        "updateOffsetDayProgress",
        collectionName = "userDayProgress"
    )
    // Only the first document with this offset is updated.
    offsetSnapshot?.documents?.firstOrNull()?.let { document ->
        document.reference
            .update(userProgressEntity.getUpdateDataMap())
            .await()
    }
    return Result.success(Unit)
}
