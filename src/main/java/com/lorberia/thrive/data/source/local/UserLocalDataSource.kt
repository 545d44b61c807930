/*
 * Keeps the signed-in user's record in a local Realm database and serves it through UserRepo. All
 * methods share one lazily opened Realm: getUser watches the first record whose uid matches, and
 * every change goes through realm.write, either inline or through a write-block object that
 * carries the call's arguments. Cohort statuses are stored as JSON strings made with Moshi. Most
 * writers catch exceptions, log them with Timber and return a failed Result; updateUser also
 * mirrors the user into SharedPrefManager.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import com.lorberia.thrive.domain.repository.UserRepo
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmList
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class UserLocalDataSource @Inject constructor(
) : UserRepo {
    /**
     * Opened on first access, then reused by every method of this instance.
     */
    internal val realm: Realm by lazy {
        UserRealmProvider()
    }


    /**
     * fetchFromRemote is ignored here; this source only ever reads the local record. The flow
     * stays live and maps a missing record to a CacheEmpty failure instead of ending.
     */
    override fun getUser(uid: String, fetchFromRemote: Boolean): Flow<Result<UserEntity>> {
        TimeLogger.logMessage { "Fetching User from Local" }
     // The uid is bound as query parameter $0 rather than pasted into the query text; first()
     // narrows it to one object, so the flow's obj is null while no record matches or after that
     // record is deleted.
     val flow=   realm.query<UserEntityRealm>("uid == $0", uid)
         .first().asFlow()
        // Emits the mapped user each time the stored record changes
        return flow.map { change ->
            change.obj?.let { Result.success(it.toUserEntity()) }
                ?: Result.failed(AtomException.CacheEmpty)
        }
    }

    override suspend fun updateUser(userEntity: UserEntity): Result<UserEntity> {
        return try {
            realm.write {
                // With UpdatePolicy.ALL, an object whose primary key already exists is overwritten
                // instead of raising an error.
                copyToRealm(UserEntityRealm.from(userEntity), updatePolicy = UpdatePolicy.ALL)

            }
            // The stored user that SharedPrefManager.getUser gives (the splash's rank update reads it), as UserWrite keeps it.
            SharedPrefManager.getInstance().saveUserEntity(userEntity)
            Result.success(userEntity)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun deleteAll() {
        // Inside the write block this resolves to the Realm's own deleteAll, which removes every
        // stored object of every type. Errors are not caught here.
        realm.write {
            deleteAll()
        }
    }

    override suspend fun setCohortStatus(
        uid: String,
        articleCohort: ArticleCohortStatus,
        meditationCohort: MeditationCohortStatus,
    ): Result<Unit> {
        val moshi = MoshiConverter.getInstance().moshi
        // Querying inside the write gives a live, editable object, and changes are committed when
        // the block returns. If no user matches, nothing is written and success is still returned.
        // Exceptions reach the caller rather than becoming a failed Result.
        return realm.write {
            val userQuery: UserEntityRealm? = this
                .query<UserEntityRealm>("uid == $0", uid)
                .find()
                .firstOrNull()
            userQuery?.run {
                articleCohortStatus =
                    moshi.adapter(ArticleCohortStatus::class.java)
                        .toJson(articleCohort)
                meditationCohortStatus =
                    moshi.adapter(MeditationCohortStatus::class.java)
                        .toJson(meditationCohort)
            }
            Result.success(Unit)
        }
    }

    override suspend fun setMaxMedPoint(
        uid: String,
        documentId: String,
        maxMedPoints: Int,
    ): Result<Unit> {
        return try {
            // The points go into the stored meditation cohort status.
            setMaxMedPointResult(uid, maxMedPoints)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun updateDarkModeStatus(uid: String, status: String): Result<Unit> {
        // Whatever the helper throws is logged and returned as a failed Result, the same as in the
        // sibling update methods.
        return try {
            updateDarkModeStatus(this, uid, status)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun updateSelectedGoals(
        uid: String,
        selectedGoals: List<String>
    ): Result<Unit> {
        return try {
            updateSelectedGoals(this, uid, selectedGoals)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun addCustomRitualParameters(
        uid: String,
        anchors: List<String>,
        locations: List<String>
    ): Result<Unit> {
        return try {
            // realm.write runs the block object inside a single write transaction.
            realm.write(CustomRitualParametersWrite(uid, anchors, locations))
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun addTaskPoints(
        uid: String,
        articlePoints: Int,
        meditationPoints: Int,
    ): Result<Unit> {
        return try {
            // The points are added to the current points of the stored cohort statuses.
            realm.write(AddTaskPointsWrite(uid, articlePoints, meditationPoints, MoshiConverter.getInstance()))
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun setActiveBatch(
        meditationJourneyId: String,
        articleJourneyId: String,
        uid: String
    ): Result<Unit> {
        // Unlike most writers here, an exception from the write reaches the caller. Success is
        // returned only once the write has finished.
        setActiveInLocal(
            meditationJourneyId, articleJourneyId,uid=uid
        )
        return Result.success(Unit)

    }

    override suspend fun updateArticleCohortStatus(
        uid: String,
        articleCohortStatus: ArticleCohortStatus,
    ): Result<Unit> {
        return try {
            updateArticleCohortStatus(this, uid, articleCohortStatus)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun Transaction.setUserPersonalDetails(
        email: String,
        name: String,
        photoUrl: String,
        id: String
    ): Result<Transaction> {
        // Passes the Firestore transaction on to the write block, and the block's own Result is
        // returned as it stands.
        return realm.write(SetUserPersonalDetailsWrite(id, this, email, name, photoUrl))

    }

    override suspend fun setUserPreference(
        userPreference: Map<String, String?>,
        documentId: String
    ): Result<Unit> {
        // A null value removes that preference.
        return realm.write(SetUserPreferenceWrite(documentId, userPreference))
    }

    override suspend fun setActive(journeyTypeModel: JourneyTypeModel, documentId: String, id: String): Result<Unit> {
        // The id is stored under the journey type's key of the user's active journeys.
        return realm.write(UserLocalDataSourceSetActiveWrite(documentId, journeyTypeModel, id))
    }


    override suspend fun setActiveInLocal(
        meditationJourneyId: String,
        articleJourneyId: String,
        uid: String
    ) {
        // Both journey ids and the uid go to one write block, so they are committed in a single
        // transaction.
        realm.write(SetActiveInLocalWrite(uid, meditationJourneyId, articleJourneyId))
    }

    override suspend fun updateUserField(userID: String, key: String, value: Any): Result<Unit> {
        // key names a field of the user document; a missing user gives a failure.
        return realm.write(UserFieldWrite(userID, key, value))

    }

    companion object {
        /**
         * Lets Java callers use UserLocalDataSource.clear() without going through the companion.
         */
        @JvmStatic
        fun clear() {
            // Removes only this preference key. The Realm data stays until deleteAll is called.
            SharedPrefManager.getInstance().removeKey("USER_LOCAL_KEY")
        }
    }
}
