/*
 * Reads and writes user documents in the Firestore "users" collection, implementing UserRepo on
 * top of FirebaseBaseRepository, which supplies firebaseCollection, runNetworkCheck,
 * trackRemoteDocumentsFetched and the generic fetch and update helpers. Most methods find a user
 * in one of two ways: by document id, or by querying the "uid" field and taking the first match.
 * They then apply a partial update, and dotted field paths let one nested key change without
 * touching its siblings. Most methods catch exceptions, log them with Timber and return
 * Result.failed, so callers branch on the Result instead of handling throws. getUser emits a
 * single Result per collection, while observeUser streams every change to the matching document.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import com.lorberia.thrive.domain.repository.UserRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import com.lorberia.thrive.data.repository.firebaseObserver
import com.lorberia.thrive.data.mapResult

/**
 * Supplies the two members FirebaseBaseRepository requires: the collection name and a parser typed
 * to UserEntity.
 */
class UserRemoteDataSource @Inject constructor() : UserRepo,
    FirebaseBaseRepository<UserEntity> {

    override val collectionRef: String
        get() = "users"

    /**
     * Lazy, so the parser is built on first access and then reused for the lifetime of this
     * instance.
     */
    override val firebaseResponseParser: FirebaseResponseParser<UserEntity> by lazy {
        FirebaseResponseParser(UserEntity::class.java)
    }

    /**
     * Points one journey type at a journey document. The dotted path changes only that key, so the
     * entries for other journey types are kept. If type were "x", the written field is "active.x".
     */
    override suspend fun setActive(
        journeyTypeModel: JourneyTypeModel,
        documentId: String,
        id: String,
    ): Result<Unit> {

        // Nested path inside the "active" map, keyed by journey type
        val fieldKey =
            "active.${journeyTypeModel.type}"

        return try {

            // Any exception from the network check lands in the catch below and becomes
            // Result.failed before a write is attempted.
            runNetworkCheck()

            // Firestore update fails when the document id does not exist, and that failure is also
            // returned as Result.failed.
            firebaseCollection
                .document(id)
                .update(
                    fieldKey,
                    documentId
                )
                .await()

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * Looks the user up by uid rather than by document id, then writes both active entries in a
     * single update.
     */
    override suspend fun setActiveBatch(
        meditationJourneyId: String,
        articleJourneyId: String,
        uid: String,
    ): Result<Unit> {

        return try {

            val document =
                firebaseCollection
                    .whereEqualTo(
                        "uid",
                        uid
                    )
                    .get()
                    .await()
                    .documents
                    .firstOrNull()

            // Counted after the query even when no document matched.
            trackRemoteDocumentsFetched("setActiveBatch")

            // With no match, the safe calls skip the write and the method still returns success.
            // Writing the whole "active" map replaces it, so keys other than these two journey
            // types are dropped.
            document
                ?.reference
                ?.update(
                    mapOf(
                        "active" to mapOf(
                            JourneyTypeModel.ARTICLE().type to articleJourneyId,
                            JourneyTypeModel.PrimaryHabitJourney.MEDITATION.type to meditationJourneyId
                        )
                    )
                )
                ?.await()

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * Does nothing in this remote source, and all three arguments are ignored.
     */
    override suspend fun setActiveInLocal(
        meditationJourneyId: String,
        articleJourneyId: String,
        uid: String,
    ) {
    }

    /**
     * Writes the nested maxMeditationPoints field of the document named by documentId. Unlike
     * setActive, no network check runs first.
     */
    override suspend fun setMaxMedPoint(
        uid: String,
        documentId: String,
        maxMedPoints: Int,
    ): Result<Unit> {

        return try {

            firebaseCollection
                .document(documentId)
                .update(
                    "meditationCohortStatus.maxMeditationPoints",
                    maxMedPoints
                )
                .await()

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * Adds points to both cohort counters of the user found by uid. first() throws when the query
     * is empty, and the catch turns that into Result.failed.
     */
    override suspend fun addTaskPoints(
        uid: String,
        articlePoints: Int,
        meditationPoints: Int,
    ): Result<Unit> {

        return try {

            val snapshot =
                firebaseCollection
                    .whereEqualTo(
                        "uid",
                        uid
                    )
                    .get()
                    .await()
                    .first()

            trackRemoteDocumentsFetched("addTaskPoints")

            // Indexing a snapshot yields null both when the field is absent and when it is stored
            // as null, so both cases count as missing.
            val isArticleCohortStatusNull =
                snapshot["articleCohortStatus"] == null

            val isMedCohortStatusNull =
                snapshot["meditationCohortStatus"] == null

            // A missing status has nothing to increment, so the absolute value is written
            val newArticleStatus: Any =
                if (isArticleCohortStatusNull) {

                    // With no status to increment, it writes the default status's points plus the
                    // new ones. If the default currentPoints were 0 and articlePoints 5, the field
                    // becomes 5.
                    ArticleCohortStatus()
                        .currentPoints + articlePoints

                } else {

                    // A server-side increment, so concurrent additions are all applied. The Int is
                    // widened because increment takes a Long.
                    FieldValue.increment(
                        articlePoints.toLong()
                    )
                }

            val newMeditationStatus: Any =
                if (isMedCohortStatusNull) {

                    MeditationCohortStatus()
                        .currentPoints + meditationPoints

                } else {

                    FieldValue.increment(
                        meditationPoints.toLong()
                    )
                }

            // Both counters go in one update, so they change together. A dotted path on a missing
            // parent map creates that map.
            val updatedMap = mapOf(

                "articleCohortStatus.currentPoints"
                        to newArticleStatus,

                "meditationCohortStatus.currentPoints"
                        to newMeditationStatus
            )

            snapshot.reference
                .update(updatedMap)
                .await()

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * Queues the write inside the caller's transaction without awaiting it. Nothing is stored
     * until that transaction commits, and returning the same Transaction lets the caller keep
     * chaining writes on it.
     */
    override suspend fun Transaction.setUserPersonalDetails(
        email: String,
        name: String,
        photoUrl: String,
        id: String,
    ): Result<Transaction> {

        return try {

            val ref =
                firebaseCollection
                    .document(id)

            val map = hashMapOf<String, Any>(

                "name" to name,

                "photoUrl" to photoUrl,

                "email" to email,
            )

            this.update(
                ref,
                map
            )

            Result.success(
                this
            )

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * Each preference key is nested under userPreferences. For example, {"theme" to "dark"}
     * becomes "userPreferences.theme" = "dark". A null value is written as a stored null.
     */
    override suspend fun setUserPreference(
        userPreference: Map<String, String?>,
        documentId: String,
    ): Result<Unit> {

        val map =
            userPreference.mapKeys {

                "userPreferences.${it.key}"
            }

        return try {

            runNetworkCheck()

            firebaseCollection
                .document(documentId)
                .update(map)
                .await()

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * Delegates entirely to the base helper, adding no logging or catch of its own.
     */
    override suspend fun updateUser(
        userEntity: UserEntity,
    ): Result<UserEntity> {

        return firebaseUpdate(
            userEntity
        )
    }

    /**
     * A cold flow, so every collection re-runs the query and emits exactly one Result.
     */
    override fun getUser(
        uid: String,
        fetchFromRemote: Boolean,
    ): Flow<Result<UserEntity>> = flow {

        Timber.d(
            "Remote calls"
        )

        val result: Result<UserEntity> =
            try {

                runNetworkCheck()

                val documents =
                    firebaseCollection
                        .whereEqualTo(
                            "uid",
                            uid
                        )
                        .get(
                            if (fetchFromRemote) {
                                // SERVER bypasses the local cache and fails when the server cannot
                                // be reached. DEFAULT tries the server and falls back to cached
                                // data.
                                Source.SERVER
                            } else {
                                Source.DEFAULT
                            }
                        )
                        .await()
                        .documents

                val user =
                    documents.firstOrNull()

                // No matching user is reported as NoDocumentFound, which the catch below converts
                // into Result.failed.
                if (user == null) {

                    throw AtomException
                        .NoDocumentFound("")
                }

                // A wrong parsed type makes the cast throw, and the catch turns that into a
                // failure too.
                Result.success(

                    FirebaseResponseParserDeprecated
                        .parseDocument(
                            user,
                            UserEntity::class.java
                        ) as UserEntity
                )

            } catch (e: Exception) {

                Timber.e(e)

                Result.failed(e)
            }

        // Fetches are counted only when a user was actually parsed.
        if (result is Result.Success) {

            trackRemoteDocumentsFetched("getUser")
        }

        // Emitting outside the try keeps exceptions thrown by the collector from being caught and
        // re-wrapped as a Result, which Flow's exception transparency requires.
        emit(result)
    }

    /**
     * Keeps a live query on the user's uid and maps each list emission to its first entry.
     */
    fun observeUser(
        uid: String,
    ): Flow<Result<UserEntity>> = firebaseObserver<List<UserEntity>, UserEntity>(

        UserEntity::class.java
    ) { whereEqualTo(UID, uid) }.mapResult { it.first() }

    /**
     * Resolves the document id from the uid, then updates a single field. A Failure or Loading
     * lookup result is rebuilt as a Result<Unit>, because its type parameter differs from the
     * lookup's.
     */
    override suspend fun updateUserField(
        userID: String,
        key: String,
        value: Any,
    ): Result<Unit> {

        // The lookup runs outside the try, so it relies on the helper reporting errors through its
        // Result.
        val result =
            firebaseGetDocumentID(

                "uid",

                userID
            )

        return try {

            when (result) {

                is Result.Success -> {

                    // A successful lookup with no id ends early with a message naming the uid.
                    val docId =
                        result.data
                            ?: return Result.failed(
                                AtomException.NoDocumentFound(
                                    "User not found for $userID"
                                )
                            )

                    firebaseUpdateField(

                        docId,

                        key,

                        value
                    )
                }

                is Result.Failure ->
                    Result.Failure(
                        exception =
                            result.exception
                    )

                is Result.Loading.FromNetwork ->
                    Result.loadingFromNetwork(
                        isCacheFetchSuccessful =
                            result.isCacheFetchSuccessful
                    )

                is Result.Loading.FromCache ->
                    Result.loadingFromCache()
            }

        } catch (e: Exception) {

            Result.failed(e)
        }
    }

    /**
     * Replaces both status maps entirely in one write, rather than changing single counters as
     * addTaskPoints does.
     */
    override suspend fun setCohortStatus(
        uid: String,
        articleCohort: ArticleCohortStatus,
        meditationCohort: MeditationCohortStatus,
    ): Result<Unit> {

        return try {

            val snapshot =
                firebaseCollection
                    .whereEqualTo(
                        "uid",
                        uid
                    )
                    .get()
                    .await()
                    .first()

            trackRemoteDocumentsFetched("setCohortStatus")

            val updateMap = mapOf(

                "articleCohortStatus"
                        to articleCohort,

                "meditationCohortStatus"
                        to meditationCohort
            )

            Timber.d(
                "New Status $updateMap"
            )

            snapshot.reference
                .update(updateMap)
                .await()

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * Replaces the stored list as a whole, so goals absent from selectedGoals are removed.
     */
    override suspend fun updateSelectedGoals(
        uid: String,
        selectedGoals: List<String>,
    ): Result<Unit> {

        return try {

            val snapshot =
                firebaseCollection
                    .whereEqualTo(
                        "uid",
                        uid
                    )
                    .get()
                    .await()
                    .first()

            snapshot.reference
                .update(
                    "selectedGoals",
                    selectedGoals
                )

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * Overwrites the whole articleCohortStatus map with the given object.
     */
    override suspend fun updateArticleCohortStatus(
        uid: String,
        articleCohortStatus: ArticleCohortStatus,
    ): Result<Unit> {

        return try {

            val snapshot =
                firebaseCollection
                    .whereEqualTo(
                        "uid",
                        uid
                    )
                    .get()
                    .await()
                    .first()

            snapshot.reference
                .update(
                    "articleCohortStatus",
                    articleCohortStatus
                )
                .await()

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * Stores the status string as given, with no validation of its value.
     */
    override suspend fun updateDarkModeStatus(
        uid: String,
        status: String,
    ): Result<Unit> {

        return try {

            val snapshot =
                firebaseCollection
                    .whereEqualTo(
                        "uid",
                        uid
                    )
                    .get()
                    .await()
                    .first()

            snapshot.reference
                .update(
                    "darkModeStatus",
                    status
                )

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * limit(1) fetches at most one user. With no match, nothing is written and the method still
     * reports success.
     */
    override suspend fun addCustomRitualParameters(
        uid: String,
        anchors: List<String>,
        locations: List<String>,
    ): Result<Unit> {

        return try {

            val snapshot =
                firebaseCollection
                    .whereEqualTo(
                        "uid",
                        uid
                    )
                    .limit(1)
                    .get()
                    .await()

            // arrayUnion appends only values not already in each array, so repeated anchors or
            // locations are stored once.
            snapshot.documents
                .firstOrNull()
                ?.reference
                ?.update(

                    mapOf(

                        "customAnchors" to
                                FieldValue.arrayUnion(
                                    *anchors
                                        .toTypedArray()
                                ),

                        "customLocations" to
                                FieldValue.arrayUnion(
                                    *locations
                                        .toTypedArray()
                                )
                    )
                )
                ?.await()

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e)

            Result.failed(e)
        }
    }
}
