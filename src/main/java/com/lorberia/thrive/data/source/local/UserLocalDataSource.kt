package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.utils.TimeLogger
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
     * The Realm is opened on first use rather than at construction, so injecting this source costs
     * nothing until a method touches the database.
     */
    private val realm: Realm by lazy {
        createRealm()
    }


    /**
     * fetchFromRemote is ignored here; this source only ever reads the local record. The flow
     * stays live and maps a missing record to a failed Result instead of ending.
     */
    override fun getUser(uid: String, fetchFromRemote: Boolean): Flow<Result<UserEntity>> {
        TimeLogger.logMessage { "Fetching User from Local" }
     val flow=   realm.query<UserEntityRealm>("uid == $0", uid)
         .first().asFlow()
        // Emits the mapped user each time the stored record changes
        return flow.map { change ->
            change.obj?.let { Result.success(it.toUserEntity()) }
                ?: Result.failed(NoSuchElementException())
        }
    }

    override suspend fun updateUser(userEntity: UserEntity): Result<UserEntity> {
        return try {
            realm.write {
                // UpdatePolicy.ALL overwrites an existing record with the same primary key instead
                // of throwing, so calling this repeatedly for one user is an upsert.
                copyToRealm(userEntity.toUserRealm(), updatePolicy = UpdatePolicy.ALL)

            }
            Result.success(userEntity)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun deleteAll() {
        realm.write {
            deleteAll()
        }
    }

    override suspend fun setCohortStatus(
        uid: String,
        articleCohort: ArticleCohortStatus,
        meditationCohort: MeditationCohortStatus,
    ): Result<Unit> {
        val moshi = MoshiConverter.getInstance()
        // No try/catch here, so a failed write propagates to the caller rather than becoming
        // Result.failed. A missing uid is silently skipped and still reports success.
        return realm.write {
            val userQuery: UserEntityRealm? = this
                .query<UserEntityRealm>("uid == $0", uid)
                .find()
                .firstOrNull()
            userQuery?.run {
                // Cohort statuses are kept as JSON strings, so readers must decode them with the
                // matching Moshi adapter.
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
            val moshi=MoshiConverter.getInstance()
            realm.write {
                // first() throws when no record has this uid; the catch below turns that into
                // Result.failed, unlike the firstOrNull-based methods, which report success.
                val user: UserEntityRealm = this
                    .query<UserEntityRealm>("uid == $0", uid)
                    .find()
                    .first()
                // The int is stored as its JSON text, e.g. 12 becomes "12", so the field holds a
                // string rather than a number.
                user.maxStreakMed =
                    moshi.adapter(Int::class.java)
                        .toJson(maxMedPoints)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun updateDarkModeStatus(uid: String, status: String): Result<Unit> {
        return try {
            realm.write {
               val user:UserEntityRealm= this.query<UserEntityRealm>("uid == $0", uid)
                    .find()
                    .first()
                user.darkModePref = status
            }
            Result.success(Unit)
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
            realm.write {
                val user: UserEntityRealm =
                    this.query<UserEntityRealm>("uid == $0", uid)
                        .find()
                        .first()
                // Replaces the whole goal list; an empty input clears every stored goal.
                user.selectedGoalTags=selectedGoals.toRealmList()
            }
            Result.success(Unit)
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
            realm.write {
                val user: UserEntityRealm =
                    this.query<UserEntityRealm>("uid == $0", uid)
                        .find()
                        .first()
                user.anchors = anchors.toRealmList()
                user.locations = locations.toRealmList()
            }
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
            val moshi = MoshiConverter.getInstance()
            realm.write {
                val user: UserEntityRealm =
                    this.query<UserEntityRealm>("uid == $0", uid)
                        .find()
                        .first()
                // Points are assigned, not added: the caller must pass the new totals.
                user.articleStreakPoint = articlePoints
                user.meditationStreakPoint=meditationPoints

            }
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
        // Any write error propagates from here; success is returned only after the local write
        // finishes.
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
            val moshi = MoshiConverter.getInstance()
            realm.write {
                val user =
                    this.query<UserEntityRealm>("uid == $0", uid)
                        .find()
                        .toList().firstOrNull()
                user?.articleCohortStatus = moshi
                    .adapter(ArticleCohortStatus::class.java)
                    .toJson(articleCohortStatus)

            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * The Firestore transaction is not used for the Realm write; it is only handed back so the
     * caller can keep chaining remote steps.
     */
    override suspend fun Transaction.setUserPersonalDetails(
        email: String,
        name: String,
        photoUrl: String,
        id: String
    ): Result<Transaction> {
        return realm.write {
            val user: UserEntityRealm? = this.query<UserEntityRealm>("uid == $0", id)
                .find()
                .firstOrNull()
            user?.apply {
                this.emailId = email
                this.displayName = name
                this.profileURL = photoUrl
            }
            Result.success(this@setUserPersonalDetails)
        }

    }

    override suspend fun setUserPreference(
        userPreference: Map<String, String>,
        documentId: String
    ): Result<Unit> {
        return realm.write {
            val user: UserEntityRealm? = this.query<UserEntityRealm>("uid == $0", documentId)
                .find()
                .firstOrNull()
            user?.apply {
                // A key missing from the map sets the batch to null, clearing a previously active
                // value.
                this.activeMeditationBatch = userPreference[JourneyKeys.ACTIVE_MEDITATION]
                this.activeArticleBatch = userPreference[JourneyKeys.ACTIVE_ARTICLE]
            }
            Result.success(Unit)
        }
    }

    override suspend fun setActive(journeyTypeModel: JourneyTypeModel, documentId: String, id: String): Result<Unit> {
        return realm.write {
            val user: UserEntityRealm? = this
                .query<UserEntityRealm>("uid == $0", documentId)
                .find()
                .firstOrNull()

            user?.run {
                // Every journey type except ARTICLE falls into the meditation branch, which also
                // logs an error even though it still writes the id.
                when (journeyTypeModel) {
                    JourneyTypeModel.ARTICLE -> this.activeArticleBatch = id
                    else -> {
                        Timber.e("Error occurred")
                        this.activeMeditationBatch = id
                    }
                }
            }
            Result.success(Unit)
        }
    }


    override suspend fun setActiveInLocal(
        meditationJourneyId: String,
        articleJourneyId: String,
        uid: String
    ) {
        realm.write {
            val user: UserEntityRealm? = this.query<UserEntityRealm>("uid == $0", uid)
                .find()
                .firstOrNull()
            user?.apply {
                this.activeArticleBatch = articleJourneyId
                activeMeditationBatch = meditationJourneyId
            }

        }
    }

    override suspend fun updateUserField(userID: String, key: String, value: Any): Result<Unit> {
        return realm.write {
            val user: UserEntityRealm? = query<UserEntityRealm>(
                "uid == $0",
                userID
            )
                .find()
                .firstOrNull()
            // Only Int, String and Boolean values are written; any other type is dropped without
            // error and success is still returned. key must name a field of UserEntityRealm.
            when (value) {
                is Int -> user?.set(key, value)
                is String -> user?.set(key, value)
                is Boolean -> user?.set(key, value)
            }
            Result.success(Unit)
        }

    }

    companion object {
        @JvmStatic
        fun clear() {
            // This clears only the shared-preferences key; Realm data is left untouched, and
            // deleteAll is what removes that.
            SharedPrefManager.getInstance().removeKey("USER_LOCAL_KEY")
        }
    }
}
