/*
 * Declares the user data contract: a Flow that emits a nullable user, optionally read from remote,
 * plus suspending writes for preferences, cohort statuses, points, active journeys, display
 * settings, goals and custom rituals, most wrapped in Result. Three members have default bodies
 * that throw, so they may only be called on implementations that override them. The Transaction
 * extension lets personal details be written inside a caller's Firestore transaction.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import kotlinx.coroutines.flow.Flow

interface UserRepo : BaseRepo {

    /**
     * Emits Result values over time, and fetchFromRemote defaults to false when omitted.
     */
    fun getUser(uid: String, fetchFromRemote: Boolean = false): Flow<Result<UserEntity?>>

    suspend fun setUserPreference(
        userPreference: Map<String, String?>,
        documentId: String
    ): Result<Unit>


    suspend fun setCohortStatus(
        uid: String,
        articleCohort: ArticleCohortStatus,
        meditationCohort: MeditationCohortStatus
    ): Result<Unit>

    /**
     * Because value is typed Any, nothing in this signature checks that it fits the field named by
     * key.
     */
    suspend fun updateUserField(
        userID: String,
        key: String,
        value: Any
    ): Result<Unit>

    /**
     * Used to update a user's point
     *
     * @param uid id of the user
     * @param articlePoints article points to add
     * @param meditationPoints meditation points to add
     *
     * @return a data class that will have status of the operation and other information
     */
    suspend fun addTaskPoints(
        uid: String,
        articlePoints: Int,
        meditationPoints: Int,
    ): Result<Unit>

    /**
     * This default body always throws IllegalStateException, so it must be overridden before
     * anyone calls it.
     */
    suspend fun populateLocalData(uid: String): Result<UserEntity?> {
        throw IllegalStateException("Repo Impl should implement this")
    }

    suspend fun setActive(
        journeyTypeModel: JourneyTypeModel,
        documentId: String,
        id: String
    ): Result<Unit>

    fun restartObserver(shouldDeleteOld: Boolean = false) {
        throw IllegalStateException("Repo Impl should implement this")
    }

    suspend fun setMaxMedPoint(
        uid: String, documentId: String, maxMedPoints: Int
    ): Result<Unit>

    /**
     * Returns a Transaction in the Result so the caller can chain more writes within the same
     * transaction.
     */
    suspend fun Transaction.setUserPersonalDetails(
        email: String,
        name: String,
        photoUrl: String,
        id: String
    ): Result<Transaction>

    /**
     * Takes the same parameters as setActiveBatch but returns no Result.
     */
    suspend fun setActiveInLocal(
        meditationJourneyId: String,
        articleJourneyId: String,
        uid: String
    )

    suspend fun setActiveBatch(
        meditationJourneyId: String,
        articleJourneyId: String,
        uid: String
    ): Result<Unit>

    suspend fun updateArticleCohortStatus(
        uid: String,
        articleCohortStatus: ArticleCohortStatus,
    ): Result<Unit>

    suspend fun updateUser(
        userEntity: UserEntity
    ): Result<UserEntity?>

    suspend fun updateDarkModeStatus(
        uid: String,
        status: String
    ): Result<Unit>

    suspend fun updateSelectedGoals(
        uid: String,
        selectedGoals: List<String>
    ): Result<Unit>

    suspend fun addCustomRitualParameters(
        uid: String,
        anchors: List<String>,
        locations: List<String>
    ): Result<Unit>

    /**
     * error() throws IllegalStateException, so calling this on an implementation that does not
     * override it fails at once.
     */
    suspend fun deleteAll() {
        error("only required implementations should implement")
    }

    companion object {
        const val USERS = "users"
        const val USER_PREFERENCES = "userPreferences"
        const val ACTIVE = "active"
        const val LOCATIONS = "customLocations"
        const val ANCHORS = "customAnchors"
        const val UID = "uid"

        const val USER_LOCAL_KEY = "USER_LOCAL_KEY"
    }
}
