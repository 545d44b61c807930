/*
 * Loads all of one user's day-progress records from the server, never the cache. It first queries
 * for the document whose uid field matches, then reads that document's userDayProgress
 * subcollection as UserProgressEntity objects. Each of the two reads is recorded through
 * trackRemoteDocumentsFetched.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import kotlinx.coroutines.tasks.await

internal suspend fun UserProgressRemoteDataSource.getAllUserDayProgressSectionResult(
    uid: String,
): Result.Success<List<UserProgressEntity>> {
    val userProgressQuerySnapshot = firebaseCollection
        .whereEqualTo("uid", uid)
        .get(Source.SERVER)
        .await()
    trackRemoteDocumentsFetched("getAllUserDayProgressSection")
    // Only the first matching document is used, and an empty query result makes documents[0] throw
    // IndexOutOfBoundsException.
    val userProgressList = userProgressQuerySnapshot.documents[0]
        .reference
        .collection("userDayProgress")
        .get(Source.SERVER)
        .await()
        .toObjects(UserProgressEntity::class.java)
    return Result.success(userProgressList.also {
        // Records how many subcollection documents were read, after the list has been mapped.
        trackRemoteDocumentsFetched(
            "getAllUserDayProgressSection",
            it.size,
            "userDayProgress"
        )
    })
}
