/*
 * Stores one task in the user's day-progress document for an offset, creating that document if
 * none matches. After finding the user by UID and querying its userDayProgress subcollection, it
 * either patches the first match or writes a new document. It then attaches the failure listener
 * to whichever write ran and awaits it.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.data.entity.user.getUpdateDataMap
import kotlinx.coroutines.tasks.await
import java.util.UUID

internal suspend fun UserProgressRemoteDataSource.updateUserDayProgressInlined(
    uid: String,
    offset: Int,
    task: UserProgressTaskEntity
): Result<UserProgressTaskEntity> {

    val userQuery =
        firebaseCollection.whereEqualTo(UID, uid).get().await()
    trackRemoteDocumentsFetched("updateUserDayProgress")

    val offsetQuery =
        userQuery.documents.get(0)
            .reference.collection("userDayProgress")
            .whereEqualTo("offset", offset)
            .get().await()
    trackRemoteDocumentsFetched("updateUserDayProgress", collectionName = "userDayProgress")

    // Goal tasks get a goal_ prefix, so goal task 5 is keyed goal_5 while plain task 5 is keyed 5.
    val taskWriteValue =
        if (task.isFromGoals) "goal_${task.id}" else task.id.toString()
    // The dotted tasks.<key> path makes Firestore update only that map entry, leaving the other
    // tasks in the document untouched.
    val writeValue = mapOf(
        "tasks.$taskWriteValue" to task,
        "lastUpdatedMs" to System.currentTimeMillis()
    )

    val writeTask =
        offsetQuery.documents.firstOrNull()
            ?.reference
            ?.update(writeValue)
            ?: run {
                // No day-progress document for this offset yet, so create one.
                val userProgressEntity = UserProgressEntity(
                    offset = offset.toLong(),
                    tasks = mapOf(taskWriteValue to task),
                    uid = uid,
                    lastUpdatedMs = System.currentTimeMillis()
                ).also {
                    // The new document's ID is a random UUID, and the same value is stored as the
                    // entity's id.
                    it.id = UUID.randomUUID().toString()
                }

                userQuery.documents.first()
                    .reference
                    .collection("userDayProgress")
                    .document(userProgressEntity.id.toString())
                    .set(userProgressEntity.getUpdateDataMap())
            }
    writeTask.addOnFailureListener(UpdateUserDayProgressFailureListener(this, uid, offset, task))
    writeTask.await()

    return Result.success(task)
}
