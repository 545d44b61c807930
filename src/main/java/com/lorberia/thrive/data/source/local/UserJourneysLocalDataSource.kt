/*
 * Stores a user's journeys in a dedicated local Realm database and implements UserJourneysRepo on
 * top of it, converting between UserJourneyEntity and its Realm row form. Each write reads the
 * matching row by uid and journeyId inside a Realm write block, builds a modified
 * UserJourneyEntity and upserts a fresh row built from it. Reads either take a one-shot snapshot
 * or expose a live Flow that re-emits as rows change. Failures surface as Result.failed in some
 * methods, while the others let exceptions propagate.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntityRealm
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.helpers.AnalyticsManager
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

/**
 * Concrete implementation to source data from a local data source.
 */
class UserJourneysLocalDataSource @Inject constructor() : UserJourneysRepo {
    /**
     * Opened lazily on first access, with a schema holding only UserJourneyEntityRealm, so every
     * method shares this one Realm instance.
     */
    val realm: Realm by lazy {
        Realm.openRealm(setOf(UserJourneyEntityRealm::class), "user_journeys.realm")
    }

    /**
     * Records a completed task on an existing journey row; if no row matches uid and journeyId,
     * nothing is written and the call still returns success.
     */
    override suspend fun addJourneyTask(
        journeyId: String,
        journeyDuration: Int,
        task: String,
        uid: String,
        lastCompletedOnOffset: Int,
        rankUpdate: Boolean,
        taskSectionRank: Int,
    ): Result<Unit> {
        return try {
            realm.write {
                val realmObject =
                    query<UserJourneyEntityRealm>("uid == $0 AND journeyId == $1", uid, journeyId)
                        .first().find()
                realmObject?.toUserJourneyEntity()?.also { dto ->
                    dto.tasksCompleted = listOf(task) + dto.tasksCompleted
                    dto.lastCompletedOnOffset = lastCompletedOnOffset.toLong()
                    // The rank only moves when rankUpdate is set and the journey is either a
                    // meditation (type matched ignoring case) or a linear journey.
                    if (rankUpdate && (dto.type.equals(
                            "meditation",
                            true
                        ) || dto.isLinearJourney)
                    ) {
                        val oldRank = dto.activeJourneySectionRank
                        // Computed only for the analytics event: the larger of current rank + 1
                        // and taskSectionRank + 1, capped at journeyDuration.
                        val newRank = min(
                            journeyDuration,
                            max(dto.activeJourneySectionRank.toInt() + 1, taskSectionRank + 1)
                        )
                        AnalyticsManager.trackEvent(
                            "MED_RANK_INCREMENTED_LOCAL", mapOf(
                                "old_rank" to oldRank,
                                "new_rank" to newRank,
                                "journey_id" to journeyId,
                                "task" to task
                            )
                        )
                        // Advances the stored rank by one and caps it at journeyDuration; for
                        // example, rank 10 with duration 10 stays at 10.
                        dto.activeJourneySectionRank =
                            min(dto.activeJourneySectionRank + 1, journeyDuration.toLong())
                    }

                    upsert(UserJourneyEntityRealm.from(dto))
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * Insert-or-replace guarded by timestamp: with a stored lastUpdatedMs of 1000, an incoming
     * 1000 still replaces the row, but an incoming 999 is dropped.
     */
    override suspend fun createUserJourney(userJourney: UserJourneyEntity): Result<Unit> {
        realm.write {
            val realmObj = this.query<UserJourneyEntityRealm>(
                "uid == $0 AND journeyId == $1",
                userJourney.uid,
                userJourney.journeyId,
            ).first().find()
            // latest journey should replace existing one
            if (realmObj == null || userJourney.lastUpdatedMs >= realmObj.lastUpdatedMs) {
                upsert(UserJourneyEntityRealm.from(userJourney))
            }
        }

        return Result.success(Unit)
    }

    override suspend fun deleteAll() {
        realm.write {
            // Removes every journey row for all users, not just one uid.
            delete(UserJourneyEntityRealm::class)
        }
    }

    override suspend fun getAllUserJourneys(remoteOnly: Boolean): Result<List<UserJourneyEntity>> {
        // Takes only the first emission of the results flow, turning the live query into a single
        // snapshot.
        return realm.query<UserJourneyEntityRealm>().asFlow().map {
            Result.success(it.list.map { dto -> dto.toUserJourneyEntity() })
        }.first()
    }

    override suspend fun getAllUserJourneysByJourneyIds(
        journeyIds: List<String>,
        userId: String,
    ): Result<List<UserJourneyEntity>> {
        // Matches rows whose journeyId is in the given list for one user; ids with no row are
        // simply absent from the result.
        return realm.query<UserJourneyEntityRealm>("uid == $0 AND journeyId IN $1", userId, journeyIds)
            .asFlow().map {
                Result.success(it.list.map { dto -> dto.toUserJourneyEntity() })
            }.first()
    }

    override fun getAllUserJourneysWithFlow(uid: String): Flow<Result<List<UserJourneyEntity>>> {
        // Unlike the snapshot reads, this flow stays live and emits a new list whenever the
        // queried rows change.
        return realm.query<UserJourneyEntityRealm>().asFlow().map {
            Result.success(it.list.map { dto -> dto.toUserJourneyEntity() })
        }
    }


    /**
     * Writes every journey in one Realm write and hands the Firestore transaction receiver back,
     * so the call can sit inside a transaction chain.
     */
    override suspend fun Transaction.migrateToMeditationJourneys(
        userJourneys: List<UserJourneyEntity>,
    ): Result<Transaction> {
        realm.write {
            userJourneys.forEach {
                upsert(UserJourneyEntityRealm.from(it))
            }
        }

        return Result.success(this)
    }

    override fun getUserJourneyByJourneyId(
        journeyId: String,
        uid: String,
    ): Flow<Result<UserJourneyEntity>> {
        return observeUserJourneyByJourneyId(journeyId, uid)
    }

    override suspend fun updateJourney(userJourney: UserJourneyEntity): Result<Unit> {
        realm.write {
            // Overwrites the whole stored row with the given entity, with no timestamp check as in
            // createUserJourney.
            upsert(UserJourneyEntityRealm.from(userJourney))
        }
        return Result.success(Unit)
    }

    override suspend fun updateJourneySectionRanks(
        uid: String,
        journeyIdRankMap: Map<String, Long>,
    ): Result<Unit> {
        return try {
            // All rank changes go in a single write block; journey ids with no matching row are
            // skipped without error.
            realm.write {
                journeyIdRankMap.forEach { (jid, rank) ->
                    val realmObject =
                        query<UserJourneyEntityRealm>("uid == $0 AND journeyId == $1", uid, jid).first()
                            .find()
                    realmObject?.toUserJourneyEntity()?.also { dto ->
                        dto.activeJourneySectionRank = rank
                        upsert(UserJourneyEntityRealm.from(dto))
                    }
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun getJourneyById(id: String): Result<UserJourneyEntity> {
        // Looks the row up by its id field rather than journeyId, returning CacheEmpty when
        // nothing matches.
        return realm.query<UserJourneyEntityRealm>("id == $0", id).first().find()?.let {
            Result.success(it.toUserJourneyEntity())
        } ?: Result.failed(AtomException.CacheEmpty)
    }


    override fun observeUserJourneyByJourneyId(
        journeyId: String,
        uid: String,
    ): Flow<Result<UserJourneyEntity>> {
        return realm.query<UserJourneyEntityRealm>(
            "uid == $0 AND journeyId == $1",
            uid,
            journeyId
        ).first().asFlow().map {
            it.obj?.toUserJourneyEntity()?.let { e -> Result.success(e) } ?: Result.failed(
                AtomException.CacheEmpty
            )
        }
    }


    override suspend fun updateJourneyWithMap(
        journeyId: String,
        uid: String,
        updates: Map<String, Any>,
    ): Result<Unit> {
        // Applies a partial, field-name keyed update by round-tripping the entity through JSON:
        // serialize with Moshi, overwrite keys, deserialize, upsert.
        return realm.write {
            val realmObject =
                query<UserJourneyEntityRealm>("uid == $0 AND journeyId == $1", uid, journeyId).first()
                    .find()

            // When no row matches, the write block produces NoDocumentFound instead of writing.
            realmObject?.toUserJourneyEntity()?.let {
                val moshiAdapter =
                    MoshiConverter.getInstance().moshi
                        .adapter(UserJourneyEntity::class.java)

                //Convert existing object to json
                val jsonObject = JSONObject(moshiAdapter.toJson(it))


                // Apply updates, wrapping maps and lists as JSON values
                updates.forEach { (key, value) ->
                    when (value) {
                        is Map<*, *> -> jsonObject.put(key, JSONObject(value))
                        is List<*> -> jsonObject.put(key, JSONArray(value))
                        else -> jsonObject.put(key, value)
                    }
                }


                //Remove empty listProperty before deserialize
                try {
                    val taskList = "tasksCompleted"
                    if ((jsonObject.get(taskList) as List<*>).isEmpty()) {
                        jsonObject.remove(taskList)
                    }
                } catch (t: Throwable) {
                }


                // A null parse throws out of the write block, so the exception reaches the caller
                // instead of a Result and no row is upserted.
                val updatedDoc =
                    moshiAdapter.fromJson(jsonObject.toString())
                        ?: throw IllegalArgumentException("Required value was null.")

                upsert(UserJourneyEntityRealm.from(updatedDoc))
                Result.success(Unit)
            } ?: Result.failed(AtomException.NoDocumentFound("No document found for journeyId: $journeyId and uid: $uid"))
        }
    }
}
