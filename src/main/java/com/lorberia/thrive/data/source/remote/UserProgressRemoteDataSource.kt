/*
 * Reads and writes a user's progress in Firestore: one metadata document per user, found by
 * querying its uid field, and a userDayProgress subcollection under it holding one document per
 * day offset. Each suspend method wraps its work in a Result block, and many hand off to helper
 * functions. The ones written out here look up the user document first, then address day documents
 * or nested map paths beneath it. Several writes report failures through trackFailure before await
 * rethrows them, and some reads are counted through trackRemoteDocumentsFetched.
 * shiftArticleProgressToNextDay moves article tasks between two days, and syncOffsetDocuments
 * pushes local day entities in one batch.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldValue
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.data.entity.user.getUpdateDataMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

class UserProgressRemoteDataSource @Inject constructor() : UserProgressDataSource, BaseRemoteDataSource() {

    /** The path of one day's entry in the metadata document's dayCompletionMap. */
    fun dayCompletionMapPath(offset: Int): String = "dayCompletionMap.$offset"

    /**
     * Takes the first document whose UID field equals uid, so with several matches the choice
     * follows query order; no match throws NoDocumentFound inside the Result block. requireNotNull
     * throws if toObject returns null, and the entity's id is set from the Firestore document id.
     */
    suspend fun getUserProgressMetaData(uid: String): Result<UserProgressMetaDataEntity> = Result {
        val document = firebaseCollection.whereEqualTo(UID, uid).get().await().documents.firstOrNull()
            ?: throw AtomException.NoDocumentFound("No progress document for uid: $uid in $collectionRef")
        trackRemoteDocumentsFetched("getUserProgressMetaData")
        Result.success(requireNotNull(document.toObject(UserProgressMetaDataEntity::class.java)).apply { id = document.id })
    }

    /**
     * The flow is cold: each collection emits loading first, then reruns
     * getAllUserDayProgressSectionResult and emits its wrapped outcome, so a collector sees
     * exactly two values.
     */
    fun getAllUserDayProgressSection(uid: String): Flow<Result<List<UserProgressEntity>>> = flow {
        emit(Result.loading())
        emit(Result { getAllUserDayProgressSectionResult(uid) })
    }

    /**
     * Runs two queries in sequence: the user's metadata document, then its userDayProgress
     * subcollection filtered on the offset field. A missing document at either step throws
     * NoDocumentFound naming the uid and, for the second step, the offset.
     */
    suspend fun getUserDayProgressSectionByOffset(uid: String, offset: Long): Result<UserProgressEntity> = Result {
        val userDocument = firebaseCollection.whereEqualTo(UID, uid).get().await().documents.firstOrNull()
            ?: throw AtomException.NoDocumentFound("No progress document for uid: $uid in $collectionRef")
        val dayDocument = userDocument.reference.collection("userDayProgress")
            .whereEqualTo("offset", offset).get().await().documents.firstOrNull()
            ?: throw AtomException.NoDocumentFound("No day progress for offset: $offset of uid: $uid")
        trackRemoteDocumentsFetched("getUserDayProgressSectionByOffset", collectionName = "userDayProgress")
        Result.success(requireNotNull(dayDocument.toObject(UserProgressEntity::class.java)).apply { id = dayDocument.id })
    }

    suspend fun createUserProgress(userProgressMetaDataEntity: UserProgressMetaDataEntity): Result<UserProgressMetaDataEntity> =
        Result { createUserProgressResult(userProgressMetaDataEntity) }

    suspend fun createOffsetDocument(uid: String, userProgressEntity: UserProgressEntity): Result<UserProgressEntity> =
        Result { createOffsetDocumentResult(uid, userProgressEntity) }

    suspend fun updateOffsetDocument(uid: String, userProgressEntity: UserProgressEntity): Result<UserProgressEntity> =
        Result { updateOffsetDocumentInlined(uid, userProgressEntity) }

    suspend fun updateUserDayProgress(uid: String, offset: Int, task: UserProgressTaskEntity): Result<UserProgressTaskEntity> =
        Result { updateUserDayProgressInlined(uid, offset, task) }

    suspend fun updateTotalMeditationMinutes(uid: String, totalMeditationMinutes: Long): Result<Unit> =
        Result { updateTotalMeditationMinutesInlined(uid, totalMeditationMinutes) }

    suspend fun addMeditationMinutes(uid: String, minutes: Long): Result<Unit> =
        Result { addMeditationMinutesResult(uid, minutes) }

    suspend fun changeRanksInUserDayProgress(uid: String, offset: Int, taskRankMap: Map<String, Long>): Result<Unit> =
        Result { changeRanksInUserDayProgressResult(uid, offset, taskRankMap) }

    /**
     * Unlike its neighbours, this builds a SetMainArticlesFetcher from this data source and the
     * arguments, and returns whatever its fetch gives.
     */
    suspend fun setMainArticles(uid: String, offset: Int, articles: Int): Result<Unit> =
        Result { SetMainArticlesFetcher(this, uid, offset, articles).fetch() }

    suspend fun setMultiplier(uid: String, offset: Int, multiplier: Float): Result<Unit> =
        Result { updateMultiplier(uid, offset, multiplier) }

    /** Counts numberOfTasks more tasks of taskType (and of the goal, when given) on the day. */
    suspend fun addTaskInDayCompletionMap(
        uid: String,
        offset: Int,
        taskType: String,
        numberOfTasks: Int,
        goal: String?,
    ): Result<Unit> = Result {
        // When no user document matches, the let is skipped, nothing is written and the result is
        // still success. FieldValue.increment adds on the server, so concurrent calls do not
        // overwrite each other. Example: offset 3, taskType READ, numberOfTasks 2 and goal focus
        // increment dayCompletionMap.3.READ and dayCompletionMap.3.GOAL_focus by 2.
        firebaseCollection.whereEqualTo(UID, uid).get().await().documents.firstOrNull()?.let { document ->
            val updates = mutableMapOf<String, Any>(
                "${dayCompletionMapPath(offset)}.$taskType" to FieldValue.increment(numberOfTasks.toLong()),
                "lastUpdatedMs" to System.currentTimeMillis()
            )
            goal?.let { updates["${dayCompletionMapPath(offset)}.GOAL_$it"] = FieldValue.increment(numberOfTasks.toLong()) }
            // The listener only records the failure; await then throws the task's exception into
            // the Result block.
            document.reference.update(updates).addOnFailureListener {
                trackFailure("addTaskInDayCompletionMap", it, mapOf("uid" to uid, "offset" to offset, "taskType" to taskType))
            }.await()
        }
        Result.success(Unit)
    }

    /**
     * Yesterday's tasks field is replaced wholesale by meditationTasks plus goalTasks, with
     * goalTasks winning on a shared key, so article tasks in neither map drop out of it. Today
     * then either gets a new document holding only articleTasks or has each article task merged
     * into its existing tasks map.
     */
    override suspend fun shiftArticleProgressToNextDay(
        uid: String,
        yesterdayOffset: Int,
        todayOffset: Int,
        meditationTasks: Map<String, UserProgressTaskEntity>,
        articleTasks: Map<String, UserProgressTaskEntity>,
        todayProgressDocId: String,
        goalTasks: Map<String, UserProgressTaskEntity>
    ): Result<Unit> {
        return Result {
            val userProgressSnapshot = firebaseCollection
                .whereEqualTo("uid", uid)
                .get().await()

            // documents[0] throws IndexOutOfBoundsException when no user document matches;
            // yesterday's query must also find a document, or the same happens at its reference
            // below.
            val yesterdayDayProgressSnapshot = userProgressSnapshot.documents[0].reference.collection("userDayProgress")
                .whereEqualTo("offset", yesterdayOffset)
                .get().await()

            val todayDayProgressSnapshot = userProgressSnapshot.documents[0].reference.collection("userDayProgress")
                .whereEqualTo("offset", todayOffset)
                .get().await()

            val yesterdayDayProgressDocumentRef = yesterdayDayProgressSnapshot.documents[0].reference
            // Yesterday is rewritten before today is touched, and the two writes are separate
            // calls rather than one batch.
            yesterdayDayProgressDocumentRef.update(
                "tasks",
                meditationTasks + goalTasks
            ).await()

            if (todayDayProgressSnapshot.isEmpty) {
                val userProgress = UserProgressEntity(todayOffset.toLong(), articleTasks, uid).apply {
                    id = todayProgressDocId
                }

                // The document name is todayProgressDocId, matching the entity's id field.
                userProgressSnapshot.documents[0].reference.collection("userDayProgress")
                    .document(todayProgressDocId)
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
                // Each key becomes a tasks.<key> field path, so only those entries are set or
                // replaced and other tasks already on today's document stay. Example: articleTasks
                // holding only a1 updates tasks.a1 alone.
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

    /**
     * Matches local entities to remote days by offset using existingRemoteEntities as given,
     * without rereading remote days. Example: local offsets 1, 2 and 3 against remote offset 2
     * give sets for 1 and 3 and an update for 2.
     */
    override suspend fun syncOffsetDocuments(
        uid: String,
        userProgressEntities: List<UserProgressEntity>,
        existingRemoteEntities: List<UserProgressEntity>
    ): Result<List<UserProgressEntity>> {
        return Result {
            val userProgressSnapshot = firebaseCollection
                .whereEqualTo("uid", uid)
                .get().await()

            // Without a user document nothing is written, yet the input list is still returned as
            // success.
            if (userProgressSnapshot.documents.firstOrNull()?.exists() == true) {
                trackRemoteDocumentsFetched("createOffsetDocument")

                val batch = firebaseFirestore.batch()

                val userRef = userProgressSnapshot.documents[0].reference
                val missingLocalEntities = userProgressEntities.filter { localEntity -> !existingRemoteEntities.any { it.offset == localEntity.offset } }
                missingLocalEntities.forEach {
                    // New documents are named after the local entity's id, converted with
                    // toString.
                    val userProgressDocumentRef = userRef.collection("userDayProgress").document(it.id.toString())
                    // batch.set replaces the whole content of any document already at that name.
                    batch.set(userProgressDocumentRef, it)
                }

                val mustUpdateEntities = userProgressEntities.filter { localEntity -> existingRemoteEntities.any { it.offset == localEntity.offset } }
                mustUpdateEntities.forEach {
                    // The document is addressed by the id of the remote entity with the same offset. A
                    // batch update on an id that does not exist fails the whole commit.
                    val userProgressDocumentRef = userRef.collection("userDayProgress")
                        .document(existingRemoteEntities.first { remote -> remote.offset == it.offset }.id.toString())
                    batch.update(userProgressDocumentRef, it.getUpdateDataMap())
                }

                // All queued sets and updates commit together or not at all; the listener records
                // the failure before await rethrows it.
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

            // Returns the input list as given, not documents read back from Firestore.
            Result.success(userProgressEntities)
        }
    }
}
