/*
 * Keeps the signed-in user's game progress in a local Realm database and mirrors it into the
 * progress cached by SharedPrefManager. Reads look up the row whose uid equals the current
 * FirebaseAuth uid and convert each UserGameProgressRealm row into a UserGameProgress. Most writes
 * upsert a row marked isAddSynced = true and then save the same progress to shared preferences.
 * The Transaction extension methods pass the Firestore transaction to helper functions, log any
 * exception and return Result.failed, or return the same transaction on success so callers can
 * chain further steps.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.UserObject
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import com.lorberia.thrive.models.game.UserStreak
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber
import javax.inject.Inject

class UserGameProgressLocalDataSource @Inject constructor() : UserGameProgressRepo {
    /**
     * Opened lazily on first use through UserGameProgressRealmProvider; every method of this class
     * shares this one instance.
     */
    internal val realm: Realm by lazy {
        UserGameProgressRealmProvider()
    }
    /**
     * An existing row for the current uid always wins: the argument is stored only when no row is
     * found. If a row is found, nothing is written and the stored values are returned instead of
     * the argument. The Transaction receiver is not used in the body.
     */
    override suspend fun Transaction.createUserGameProgress(
        userGameProgress: UserGameProgress
    ): Result<UserGameProgress> {
        return try {
            val previousProgress = realm.query<UserGameProgressRealm>(
                "uid == $0", FirebaseAuth.getInstance().uid
            ).first().find()
            val storedProgress = if (previousProgress != null) {
                UserGameProgress(previousProgress)
            } else {
                realm.write {
                    upsert(UserGameProgressRealm(userGameProgress, isAddSynced = true))
                }
                SharedPrefManager.getInstance().saveGameProgress(userGameProgress)
                userGameProgress
            }
            Result.success(storedProgress)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * Inside the write block this call resolves to the Realm's own deleteAll, so it clears every
     * object in this realm. The shared-preferences copy is left as it is, and exceptions are not
     * caught.
     */
    override suspend fun deleteAll() {
        realm.write {
            deleteAll()
        }
    }

    /**
     * The uid is read once, when this method is called. A flow that is already running keeps
     * following that uid and emits again whenever the first matching row changes.
     */
    override fun getAsFlow(): Flow<Result<UserGameProgress?>> {
        return realm.query<UserGameProgressRealm>(
            "uid == $0", FirebaseAuth.getInstance().uid
        ).first().asFlow().map {
            // first().asFlow() emits a null object while no row matches: a success holding null.
            Result.success(it.obj?.let { obj -> UserGameProgress(obj) })
        }
    }

    /**
     * Matches rows by progress id rather than by uid, and saves the incoming progress only when
     * one of the conditions below holds.
     */
    suspend fun populateInLocal(userGameProgress: UserGameProgress) {
        realm.write {
            val previousProgress = realm.query<UserGameProgressRealm>(
                "id == $0", userGameProgress.id
            ).first().find()?.let { return@let UserGameProgress(it) }
            // The cached progress counts as missing when absent or without objects
            val isCachedProgressEmpty = SharedPrefManager.getInstance().getUserGameProgress() == null ||
                SharedPrefManager.getInstance().getUserGameProgress()?.objects.isNullOrEmpty()
            // A tie in lastUpdatedMs goes to the incoming copy. The reset flag counts as true when
            // it has never been saved. Example: local 2000, incoming 1000, flag false and cached
            // objects present, so nothing is written.
            if (previousProgress == null || userGameProgress.lastUpdatedMs >= (previousProgress.lastUpdatedMs)
                || SharedPrefManager.readBoolean(
                    SharedPrefManager.getInstance().context,
                    "IS_USER_GAME_PROGRESS_RESET_NEEDED",
                    true
                ) || isCachedProgressEmpty
            ) {
                SharedPrefManager.getInstance().saveGameProgress(userGameProgress)
                upsert(UserGameProgressRealm(userGameProgress, isAddSynced = true))
                // Clearing the flag means that from now on an older incoming copy is only written
                // when the local row is missing or the cache is empty.
                SharedPrefManager.saveBoolean(
                    SharedPrefManager.getInstance().context,
                    "IS_USER_GAME_PROGRESS_RESET_NEEDED",
                    false
                )
            }
        }
    }

    /**
     * Realm is written first, so if the upsert throws, shared preferences are not touched and a
     * failure is returned.
     */
    override suspend fun update(userGameProgress: UserGameProgress): Result<Unit> {
        return try {
            realm.write {
                upsert(UserGameProgressRealm(userGameProgress, isAddSynced = true))
            }
            SharedPrefManager.getInstance().saveGameProgress(userGameProgress)
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * Any exception from the helper is logged here and returned as a failure instead of being
     * thrown to the caller.
     */
    override suspend fun Transaction.updateDailyGoalStreak(
        userGameProgress: UserGameProgress
    ): Result<Transaction> {
        return try {
            updateDailyGoalStreakResult(this, userGameProgress)
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun Transaction.updateSaplingInfo(
        xPos: Long, yPos: Long,
        saplingPlanted: Boolean, gameProgressId: String
    ): Result<Transaction> {
        return try {
            // The helper takes the progress id first, so the arguments are reordered here.
            updateSaplingInfo(this, gameProgressId, xPos, yPos, saplingPlanted)
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * Same steps as update: upsert first, then save to preferences.
     */
    override suspend fun updateUserGameProgress(userGameProgress: UserGameProgress): Result<Unit> {
        return try {
            realm.write {
                upsert(UserGameProgressRealm(userGameProgress, isAddSynced = true))
            }
            SharedPrefManager.getInstance().saveGameProgress(userGameProgress)
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun Transaction.updateUserLevel(
        levelNumber: Int,
        levelID: String, userGameProgressID: String
    ): Result<Transaction> {
        return try {
            updateUserLevel(this, userGameProgressID, levelNumber, levelID)
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun Transaction.updateUserObjects(
        userObjectsList: List<UserObject>, userGameProgressID: String
    ): Result<Transaction> {
        return try {
            updateUserObjects(this, userGameProgressID, userObjectsList)
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun Transaction.updateUserReward(
        rewardTypeQuantitiesMap: Map<String, Long>,
        userGameProgress: UserGameProgress
    ): Result<Transaction> {
        return try {
            // The label passes this data source, because inside an extension function plain this
            // refers to the Transaction.
            updateUserRewardResult(this@UserGameProgressLocalDataSource, this, userGameProgress, rewardTypeQuantitiesMap)
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun Transaction.updateUserRewardsAndStreaks(
        rewardTypeQuantitiesMap: Map<String, Long>,
        userGameProgress: UserGameProgress,
        streakMap: Map<String, UserStreak>
    ): Result<Transaction> {
        return try {
            updateUserRewardsAndStreaksResult(this@UserGameProgressLocalDataSource, this, userGameProgress, rewardTypeQuantitiesMap, streakMap)
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * remoteOnly is ignored. A missing row for the current uid becomes Failure(CacheEmpty), and
     * exceptions from the query are not caught.
     */
    override suspend fun get(remoteOnly: Boolean): Result<UserGameProgress?> {
        val previousText = realm.query<UserGameProgressRealm>(
            "uid == $0", FirebaseAuth.getInstance().uid
        ).first().find()?.let { return@let UserGameProgress(it) }
        return if (previousText != null) Result.Success(previousText)
        else Result.Failure(AtomException.CacheEmpty)
    }
}
