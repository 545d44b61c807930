/*
 * Reads and writes one game-progress document per user in a Firestore collection, matching
 * documents to users by their uid field. Reads come either from a live query flow or from a
 * one-shot query that can be forced to the server. Some writes run directly and are awaited, while
 * the Transaction extension functions only queue updates on the receiver, so callers must run them
 * inside a Firestore transaction that commits them. The update maps built here use dotted field
 * paths so that only the named nested fields change, and each one stamps lastUpdatedMs. Most
 * failures are logged and returned as Result.failed instead of being thrown.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.UserObject
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserStreak
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject
import com.lorberia.thrive.data.repository.firebaseObserver
import com.lorberia.thrive.data.mapResult

class UserGameProgressRemoteDataSource @Inject constructor() :
    UserGameProgressRepo, FirebaseBaseRepository<UserGameProgress> {

    companion object {
        /**
         * Field name that every query in this class filters on to find a user's document.
         */
        const val UID = "uid"
        const val U_NAME = "uName"
    }

    /**
     * The parser is built only once, the first time it is accessed.
     */
    override val firebaseResponseParser: FirebaseResponseParser<UserGameProgress> by lazy {
        userGameProgressParser()
    }

    override val collectionRef = "userGameProgress"

    override fun getAsFlow(): Flow<Result<UserGameProgress>> {
            // The live query is limited to the signed-in user's document, and the emitted list is
            // reduced to its first element.
            return firebaseObserver<List<UserGameProgress>, UserGameProgress>(UserGameProgress::class.java) {
                whereEqualTo(UID, FirebaseAuth.getInstance().uid).limit(1)
            }.mapResult { it.first() }
        }

    override suspend fun Transaction.createUserGameProgress(
        userGameProgress: UserGameProgress,
    ): Result<UserGameProgress> {
        // if no progress doc with the same user id is found, create a new doc
        var existingProgress = firebaseCollection
            .whereEqualTo(UID, userGameProgress.uid)
            .get()
            .await() // await() pauses execution until result is ready
        // The existence check is a plain query awaited outside the transaction's own reads, and a
        // new document is created only when no document has this uid.
        if (existingProgress.isEmpty) {
            return firebaseCreate(userGameProgress)
        }
        return try {
            // When several documents share the uid, only the first one is returned.
            val res = existingProgress.documents.first().toObject(UserGameProgress::class.java)
            // A document that maps to null throws on the non-null assertion, and the catch block
            // turns that into a failure.
            Result.success(res!!)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun get(remoteOnly: Boolean): Result<UserGameProgress> {
        // When source is SERVER, result will receive data from the remote source
        // When source is DEFAULT, result will look for data from the local cache first,
        // If data is not found in the local cache, it will look for data from the remote source
        val source = if (remoteOnly) Source.SERVER else Source.DEFAULT
        Timber.d("Remote calls")
        val result: Result<UserGameProgress> = try {
            // Anything thrown by the network check is caught below and returned as a failure, so
            // the query never runs.
            runNetworkCheck()
            // When no document matches, NoDocumentFound is thrown, so an empty query ends up as
            // Result.failed instead of a null success.
            val document = firebaseCollection
                .whereEqualTo(UID, FirebaseAuth.getInstance().uid)
                .limit(1)
                .get(source)
                .await()
                .documents
                .firstOrNull() ?: throw AtomException.NoDocumentFound("")
            Result.success(
                FirebaseResponseParserDeprecated.parseDocument(document, UserGameProgress::class.java) as UserGameProgress
            )
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        // Only a successful fetch is reported to tracking; failures and loading states report
        // nothing.
        when (result) {
            is Result.Success -> trackRemoteDocumentsFetched("get")
            is Result.Failure -> {}
            is Result.Loading.FromNetwork -> Unit
            is Result.Loading.FromCache -> Unit
        }
        return result
    }

    /**
     * Unlike the other reads, this returns the raw snapshot, which can hold zero or several
     * documents, and lets query exceptions reach the caller.
     */
    override suspend fun getProgressRef(uid: String): QuerySnapshot {
        return firebaseCollection.whereEqualTo(UID, uid).get().await()
    }

    override suspend fun Transaction.setUserPersonalDetails(
        id: String,
        uName: String
    ): Result<Transaction> {
        return try {
            // This only queues the write. A missing document makes the Firestore update fail at
            // commit, outside this try block, so a success here means queued, not stored.
            update(
                firebaseCollection.document(id),
                hashMapOf<String, Any>("uName" to uName, "lastUpdatedMs" to System.currentTimeMillis())
            )
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun update(userGameProgress: UserGameProgress): Result<Unit> {
        val firebaseResponse = firebaseUpdate(userGameProgress)
        return try {
            // Each state of the update result is mapped to the same state carrying Unit, so
            // callers see loading states as well as the final outcome.
            when (firebaseResponse) {
                is Result.Success -> Result.Success(Unit)
                is Result.Failure -> Result.Failure(firebaseResponse.exception)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(firebaseResponse.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }

    override suspend fun Transaction.updateDailyGoalStreak(
        userGameProgress: UserGameProgress
    ): Result<Transaction> {
        return try {
            val streakItems = hashMapOf<String, Any?>()
            // A null userStreaks map throws on the non-null assertion and becomes a failure. The
            // dotted key replaces only the DAILY_GOAL entry and leaves other streaks as they are.
            streakItems["userStreaks.DAILY_GOAL"] =
                userGameProgress.userStreaks!![StreakType.DAILY_GOAL.toString()]
            streakItems["lastUpdatedMs"] = System.currentTimeMillis()
            // With a null id nothing is queued, but the method still returns success.
            userGameProgress.id?.let { id ->
                update(firebaseCollection.document(id), streakItems)
            }
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun Transaction.updateSaplingInfo(
        xPos: Long,
        yPos: Long,
        saplingPlanted: Boolean,
        gameProgressId: String
    ): Result<Transaction> {
        return try {
            // The position and planted flag are written together in a single update, so the commit
            // applies all of them or none.
            update(
                firebaseCollection.document(gameProgressId),
                hashMapOf<String, Any>(
                    "xSaplingPos" to xPos,
                    "ySaplingPos" to yPos,
                    "saplingPlanted" to saplingPlanted,
                    "lastUpdatedMs" to System.currentTimeMillis()
                )
            )
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun updateUserGameProgress(userGameProgress: UserGameProgress): Result<Unit> {
        return try {
            // This runs outside any transaction, and set without merge replaces the whole stored
            // document with the copy, so fields missing from the object are lost. A null id throws
            // and becomes a failure.
            firebaseCollection.document(userGameProgress.id!!)
                .set(
                    userGameProgress.copy(lastUpdatedMs = System.currentTimeMillis())
                ).await()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun Transaction.updateUserLevel(
        levelNumber: Int,
        levelID: String,
        userGameProgressID: String
    ): Result<Transaction> {
        return try {
            // The level number and level ID are written together so they stay consistent with each
            // other.
            update(
                firebaseCollection.document(userGameProgressID),
                hashMapOf<String, Any>("level" to levelNumber, "levelID" to levelID, "lastUpdatedMs" to System.currentTimeMillis())
            )
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun Transaction.updateUserObjects(
        userObjectsList: List<UserObject>,
        userGameProgressID: String
    ): Result<Transaction> {
        return try {
            // The whole objects list replaces the stored array; nothing is appended or merged
            // element by element.
            update(
                firebaseCollection.document(userGameProgressID),
                hashMapOf("objects" to userObjectsList, "lastUpdatedMs" to System.currentTimeMillis())
            )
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
            // With a null or blank id, nothing is queued but the method still returns success.
            if (!userGameProgress.id.isNullOrBlank()) {
                val transactionRewardItem = mutableMapOf<String, Any>()
                for ((rewardName, quantity) in rewardTypeQuantitiesMap) {
                    // Each reward gets its own dotted path, so {"gem": 5} sets rewardQty.gem to 5
                    // and leaves other rewards alone. The value overwrites the stored quantity and
                    // is not added to it.
                    transactionRewardItem["rewardQty.$rewardName"] = quantity
                }

                transactionRewardItem["lastUpdatedMs"] = System.currentTimeMillis()
                update(
                    firebaseCollection.document(userGameProgress.id!!),
                    transactionRewardItem
                )
            }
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
            // Rewards and streaks go into one map so they are written by a single update in the same
            // transaction. For example, rewards {"coin": 3} and streaks {"DAILY_GOAL": s} give
            // "rewardQty.coin" = 3 and "userStreaks.DAILY_GOAL" = s.
            val rewardAndStreakCheckpoint = hashMapOf<String, Any>()
            for ((rewardName, quantity) in rewardTypeQuantitiesMap) {
                rewardAndStreakCheckpoint["rewardQty.$rewardName"] = quantity
            }

            // Streak types become nested keys under userStreaks, and each one replaces that streak
            // object as a whole.
            for ((streakType, userStreak) in streakMap) {
                rewardAndStreakCheckpoint["userStreaks.$streakType"] = userStreak
            }

            rewardAndStreakCheckpoint["lastUpdatedMs"] = System.currentTimeMillis()
            // Even when both maps are empty, lastUpdatedMs is still written as long as the id is
            // present. A null id skips the update but still returns success.
            userGameProgress.id?.let { id ->
                update(
                    firebaseCollection.document(id),
                    rewardAndStreakCheckpoint
                )
            }

            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

}
