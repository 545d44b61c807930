/*
 * Rewrites task ranks in one day's progress document. It finds the user's progress document by
 * uid, queries its userDayProgress subcollection by offset, reads the first match, applies ranks
 * from the map, and writes the whole entity back with set.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import kotlinx.coroutines.tasks.await

// Applies the given task ranks to the day progress document stored for the offset.
internal suspend fun UserProgressRemoteDataSource.changeRanksInUserDayProgressResult(uid: String, offset: Int, taskRankMap: Map<String, Long>): Result.Success<Unit> {
    // documents[0] throws when no progress document exists for the uid.
    val dayProgressSnapshot = firebaseCollection.whereEqualTo("uid", uid).get().await()
        .documents[0]
        .reference
        .collection("userDayProgress")
        .whereEqualTo(
            "offset",
            offset
        )
        .get()
        .await()
    // The day document must also exist; a null conversion falls back to an empty entity for this
    // offset and uid.
    return dayProgressSnapshot.documents[0]
        .let { documentSnapshot ->
            documentSnapshot.toObject(UserProgressEntity::class.java)
                ?: UserProgressEntity(
                    offset = offset.toLong(),
                    uid = uid
                )
        }
        .also { userProgressEntity ->
            val tasks = userProgressEntity.tasks
            // Only tasks whose key is in taskRankMap change, and unmatched map keys are ignored;
            // for example, a map of "a" to 3 sets task a's journeySectionRank to 3 and rank to 3.
            tasks.forEach { task ->
                taskRankMap[task.key]?.also { rank ->
                    task.value.apply {
                        journeySectionRank = rank
                        this.rank = rank.toInt()
                    }
                }
            }
            userProgressEntity.tasks = tasks
        }
        .let { userProgressEntity ->
            dayProgressSnapshot.documents[0]
                .reference
                .set(userProgressEntity)
        }
        .addOnFailureListener {
            // The failure is logged with the inputs, then await rethrows the task's exception, so
            // success means the write finished.
            trackFailure("changeRanksInUserDayProgress", it, mapOf("uid" to uid, "offset" to offset, "taskRankMap" to taskRankMap))
        }
        .await()
        .run { Result.success(Unit) }
}
