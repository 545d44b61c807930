/*
 * Declares how a user's journey records are stored and read. It covers creation, lookups by id, by
 * uid or by a list of journey ids, field-map updates, task additions and section-rank updates.
 * Observing methods return a Flow, and one-shot calls return a Result. The migration method is an
 * extension on a Firestore Transaction, so it runs inside the caller's transaction. The companion
 * holds the collection and field-name strings.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import kotlinx.coroutines.flow.Flow

interface UserJourneysRepo : BaseRepo {

    suspend fun createUserJourney(userJourney: UserJourneyEntity): Result<Unit>

    suspend fun getJourneyById(id: String): Result<UserJourneyEntity?>

    /**
     * With the default false, an implementation may answer from a source other than remote
     * storage.
     */
    suspend fun getAllUserJourneys(remoteOnly: Boolean = false): Result<List<UserJourneyEntity>?>

    /**
     * The element type is nullable, so the list can hold null entries.
     */
    suspend fun getAllUserJourneysByJourneyIds(
        journeyIds: List<String>,
        userId: String
    ): Result<List<UserJourneyEntity?>>

    /**
     * The default throws IllegalStateException, so callers need an implementation that overrides
     * it.
     */
    suspend fun populateLocalData(uid: String): Result<List<UserJourneyEntity?>?> {
        error("Repo Impl should implement this")
    }

    /**
     * The updates map pairs field names with their new values for a single journey of one user.
     */
    suspend fun updateJourneyWithMap(
        journeyId: String,
        uid: String,
        updates: Map<String, Any>
    ): Result<Unit>

    suspend fun addJourneyTask(
        journeyId: String,
        journeyDuration: Int,
        task: String,
        uid: String,
        lastCompletedOnOffset: Int,
        rankUpdate: Boolean,
        taskSectionRank: Int,
    ): Result<Unit>

    /**
     * Each key is a journey id and each value is the rank to store for it.
     */
    suspend fun updateJourneySectionRanks(
        uid: String,
        journeyIdRankMap: Map<String, Long>
    ): Result<Unit>

    // Observe a user journey by journey id and uid
    fun getUserJourneyByJourneyId(
        journeyId: String,
        uid: String
    ): Flow<Result<UserJourneyEntity>>

    fun getAllUserJourneysWithFlow(uid: String): Flow<Result<List<UserJourneyEntity>>>

    /**
     * Unlike getUserJourneyByJourneyId, this flow's entity type is nullable, so it can emit a
     * missing journey.
     */
    fun observeUserJourneyByJourneyId(
        journeyId: String,
        uid: String
    ): Flow<Result<UserJourneyEntity?>>

    suspend fun updateJourney(userJourney: UserJourneyEntity): Result<Unit>

    /**
     * This throws IllegalStateException unless overridden, and shouldDeleteOld defaults to false.
     */
    fun restartObserver(shouldDeleteOld: Boolean = false) {
        error("Repo Impl should implement this")
    }

    suspend fun Transaction.migrateToMeditationJourneys(
        userJourneys: List<UserJourneyEntity>,
    ): Result<Transaction>

    /**
     * This throws IllegalStateException unless overridden.
     */
    suspend fun deleteAll() {
        error("only required implementations should implement")
    }


    /**
     * FIELD_RANK holds the key activeJourneySectionRank, so the name of the constant differs from
     * the stored key.
     */
    companion object {
        const val USER_JOURNEYS = "userJourneys"

        const val FIELD_JOURNEY_ID = "journeyId"
        const val FIELD_ACTIVE_JOURNEY_SECTION_ID = "activeJourneySectionId"
        const val FIELD_ID = "id"
        const val FIELD_ACTIVE_JOURNEY_LAST_COMPLETED_ON_OFFSET = "lastCompletedOnOffset"
        const val FIELD_ACTIVE_JOURNEY_LAST_VISITED = "lastVisited"
        const val FIELD_USERID = "uid"
        const val FIELD_TASKS_COMPLETED = "tasksCompleted"
        const val FIELD_RANK = "activeJourneySectionRank"
    }
}
