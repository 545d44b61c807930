package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.data.entity.user.updateDataMap
import kotlinx.coroutines.tasks.await
import java.util.UUID

class UserProgressRemoteDataSource : UserProgressDataSource, BaseRemoteDataSource() {
    override suspend fun shiftArticleProgressToNextDay(
        uid: String,
        yesterdayOffset: Int,
        todayOffset: Int,
        meditationTasks: Map<String, UserProgressTaskEntity>,
        goalTasks: Map<String, UserProgressTaskEntity>,
        articleTasks: Map<String, UserProgressTaskEntity>,
        todayProgressDocId: String
    ): Result<Unit> {
        return Result {
            val userProgressSnapshot = firebaseCollection
                .whereEqualTo("uid", uid)
                .get().await()

            // Only the first document matching the uid is used. An empty result throws here.
            val yesterdayDayProgressSnapshot = userProgressSnapshot.documents[0].reference.collection("userDayProgress")
                .whereEqualTo("offset", yesterdayOffset)
                .get().await()

            val todayDayProgressSnapshot = userProgressSnapshot.documents[0].reference.collection("userDayProgress")
                .whereEqualTo("offset", todayOffset)
                .get().await()

            val yesterdayDayProgressDocumentRef = yesterdayDayProgressSnapshot.documents[0].reference
            // This replaces yesterday's whole "tasks" map with the meditation and goal tasks, so
            // article tasks are removed from yesterday. Where both maps share a key, the goal task
            // wins. This write finishes before today's document is touched, so a failure below
            // leaves yesterday already changed.
            yesterdayDayProgressDocumentRef.update(
                "tasks",
                meditationTasks + goalTasks
            ).await()

            if (todayDayProgressSnapshot.isEmpty) {
                val userProgress = UserProgressEntity(todayOffset.toLong(), articleTasks, uid).apply {
                    id = todayProgressDocId
                }

                // The document name is a random UUID. todayProgressDocId is stored only in the
                // entity's id field.
                userProgressSnapshot.documents[0].reference.collection("userDayProgress")
                    .document(UUID.randomUUID().toString())
                    .set(userProgress)
                    .addOnFailureListener { e ->
                        trackFailure(
                            "shiftArticleProgressToNextDay", e, parameters = mapOf(
                                "uid" to uid,
                                "yesterdayOffset" to yesterdayOffset,
                                "todayOffset" to todayOffset,
                                "meditationTasks" to meditationTasks,
                                "articleTasks" to articleTasks,
                                "todayProgressDocId" to todayProgressDocId
                            )
                        )
                    }
                    .await()
            } else {
                val todayDayProgressDocumentRef = todayDayProgressSnapshot.documents[0].reference
                // Dotted "tasks.<key>" paths merge each article task into today's existing map and
                // keep the tasks already there.
                todayDayProgressDocumentRef.update(articleTasks.map { "tasks.${it.key}" to it.value }.toMap())
                    .addOnFailureListener { e ->
                        trackFailure(
                            "shiftArticleProgressToNextDay", e, parameters = mapOf(
                                "uid" to uid,
                                "yesterdayOffset" to yesterdayOffset,
                                "todayOffset" to todayOffset,
                                "meditationTasks" to meditationTasks,
                                "articleTasks" to articleTasks,
                                "todayProgressDocId" to todayProgressDocId
                            )
                        )
                    }
                    .await()
            }

            Result.success(Unit)
        }
    }

    override suspend fun syncOffsetDocuments(
        uid: String,
        userProgressEntities: List<UserProgressEntity>,
        existingRemoteEntities: List<UserProgressEntity>
    ): Result<List<UserProgressEntity>> {
        return Result {
            val userProgressSnapshot = firebaseCollection
                .whereEqualTo("uid", uid)
                .get().await()

            if (userProgressSnapshot.documents[0].exists()) {
                trackRemoteDocumentsFetched("createOffsetDocument")

                val batch = firebaseFirestore.batch()

                val userRef = userProgressSnapshot.documents[0].reference
                // Entities are split by offset: offsets absent remotely are created, and matching
                // offsets are updated.
                val missingLocalEntities = userProgressEntities.filter { localEntity -> !existingRemoteEntities.any { it.offset == localEntity.offset } }
                missingLocalEntities.forEach {
                    val userProgressDocumentRef = userRef.collection("userDayProgress").document(it.id.toString())
                    batch.set(userProgressDocumentRef, it)
                }

                val mustUpdateEntities = userProgressEntities.filter { localEntity -> existingRemoteEntities.any { it.offset == localEntity.offset } }
                mustUpdateEntities.forEach {
                    // The document is addressed by the local entity id, not by the remote match. A
                    // batch update on an id that does not exist fails the whole commit.
                    val userProgressDocumentRef = userRef.collection("userDayProgress").document(it.id.toString())
                    batch.update(userProgressDocumentRef, it.updateDataMap)
                }

                // The batch commits atomically: every write succeeds or none does.
                batch.commit()
                    .addOnFailureListener { e ->
                        trackFailure(
                            "syncOffsetDocuments", e, parameters = mapOf(
                                "uid" to uid,
                                "userProgressEntities" to userProgressEntities,
                            )
                        )
                    }
                    .await()
            }

            // The input list is returned as given, whether or not anything was written.
            Result.success(userProgressEntities)
        }
    }
}
