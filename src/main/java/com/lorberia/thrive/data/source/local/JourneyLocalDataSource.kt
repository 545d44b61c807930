/*
 * Serves journeys and their sections from a local Realm database and writes fetched data back into
 * it. Each read either returns a Realm query as a Flow, re-mapping every change emission into a
 * Result, or runs a one-shot query. An empty result set or a missing object becomes a CacheEmpty
 * failure instead of an empty success. The save methods upsert inside a single write transaction,
 * and every method shares the one lazily opened realm.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneySectionEntityRealm
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.entity.journeys.JourneysEntityRealm
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.entity.journeys.TaskItemEntityRealmEmbedded
import com.lorberia.thrive.domain.repository.JourneyRepo
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class JourneyLocalDataSource @Inject constructor() : JourneyRepo {

    /**
     * The database opens on first access by any method, not at construction, with exactly these
     * three schema classes and the file "journey.realm".
     */
    private val realm: Realm by lazy {
        Realm.openRealm(
            setOf(
                JourneysEntityRealm::class,
                JourneySectionEntityRealm::class,
                TaskItemEntityRealmEmbedded::class
            ), "journey.realm"
        )
    }

    override fun getAllActiveJourneys(): Flow<Result<List<JourneysEntity>>> {
        // Each emission maps the whole current result list, so a change to any active journey
        // re-emits the full list.
        return realm.query<JourneysEntityRealm>("active == $0", true)
            .asFlow()
            .map { change ->
                if (change.list.isEmpty()) return@map Result.Failure(AtomException.CacheEmpty)

                return@map Result.success(
                    change.list.map { journeyRealmEntity -> journeyRealmEntity.toJourneyEntity() })
            }
    }

    override fun getAllJourneysByIds(idList: List<String>): Flow<Result<List<JourneysEntity>>> {
        // Only ids present in the database come back; for ids ["a","b"] with only "a" stored, the
        // flow emits a one-item list.
        return realm.query<JourneysEntityRealm>("id IN $0", idList).asFlow().map { change ->
            if (change.list.isEmpty()) return@map Result.Failure(AtomException.CacheEmpty)

            return@map Result.success(
                change.list.map { journeyRealmEntity -> journeyRealmEntity.toJourneyEntity() })
        }
    }

    override fun getJourneyById(id: String): Flow<Result<JourneysEntity>> {
        // first() narrows the query to a single object, so change.obj is null when no journey has
        // this id or after it is deleted.
        return realm.query<JourneysEntityRealm>("id == $0", id)
            .first()
            .asFlow()
            .map { change ->
                val journeyRealmEntity = change.obj
                if (journeyRealmEntity != null) {
                    Result.success(journeyRealmEntity.toJourneyEntity())
                } else {
                    Result.failed(AtomException.CacheEmpty)
                }
            }
    }

    override fun getJourneyByPriority(priority: Long): Flow<Result<List<JourneysEntity>>> {
        // Exact match only: several journeys can share a priority, so the result is a list.
        return realm.query<JourneysEntityRealm>("priority == $0", priority)
            .asFlow()
            .map { change ->
                if (change.list.isEmpty()) return@map Result.Failure(AtomException.CacheEmpty)

                return@map Result.success(
                    change.list.map { journeyRealmEntity -> journeyRealmEntity.toJourneyEntity() })
            }
    }

    override fun getJourneySectionById(
        journeyId: String,
        sectionId: String
    ): Flow<Result<JourneysSectionEntity>> {
        // Both conditions must hold, so a section id stored under a different journey yields
        // CacheEmpty.
        return realm.query<JourneySectionEntityRealm>(
            "journeyID == $0 AND id == $1",
            journeyId,
            sectionId
        )
            .first()
            .asFlow()
            .map { change ->
                val sectionEntity = change.obj
                if (sectionEntity != null) {
                    Result.success(sectionEntity.toJourneySectionEntity())
                } else {
                    Result.failed(AtomException.CacheEmpty)
                }
            }
    }

    override fun getJourneySectionByRank(
        journeyId: String,
        rank: Int,
    ): Flow<Result<JourneysSectionEntity>> {
        // If several sections share a rank in this journey, first() picks one of them.
        return realm.query<JourneySectionEntityRealm>(
            "journeyID == $0 AND rank == $1",
            journeyId,
            rank
        )
            .first()
            .asFlow()
            .map { change ->
                val sectionEntity = change.obj
                if (sectionEntity != null) {
                    Result.success(sectionEntity.toJourneySectionEntity())
                } else {
                    Result.failed(AtomException.CacheEmpty)
                }
            }
    }

    override fun getJourneySectionsByIds(
        journeyIds: List<String>,
        sectionIds: List<String>
    ): Flow<Result<Map<String, List<JourneysSectionEntity>>>> {
        // associateWith keeps insertion order, which later lets keys be zipped back against the
        // combined values; duplicate journey ids collapse into one entry.
        val flowsByJourneyId = journeyIds.associateWith { journeyId ->
            realm.query<JourneySectionEntityRealm>(
                "journeyID == $0 AND id IN $1",
                journeyId,
                sectionIds
            )
                .asFlow()
                .map { change ->
                    change.list.map { sectionEntity ->
                        sectionEntity.toJourneySectionEntity()
                    }
                }
        }

        // combine waits until every per-journey flow has emitted once, then re-emits whenever any
        // of them changes.
        return combine(flowsByJourneyId.values) { listOfLists ->
            if (listOfLists.isEmpty()) {
                Result.Failure(AtomException.CacheEmpty)
            } else {
                val resultMap = flowsByJourneyId.keys.zip(listOfLists.toList()).toMap()
                Result.success(resultMap)
            }
        }
    }

    override fun getJourneySectionsByRanks(
        journeyId: String,
        ranks: List<Long>,
    ): Flow<Result<List<JourneysSectionEntity>>> {
        // Ranks missing from the database are skipped, so the list can be shorter than ranks.
        return realm.query<JourneySectionEntityRealm>(
            "journeyID == $0 AND rank IN $1",
            journeyId,
            ranks
        )
            .asFlow()
            .map { change ->
                if (change.list.isEmpty()) {
                    Result.Failure(AtomException.CacheEmpty)
                } else {
                    Result.success(change.list.map { sectionEntity -> sectionEntity.toJourneySectionEntity() })
                }
            }
    }

    override fun getLastSection(journeyId: String): Flow<Result<JourneysSectionEntity>> {
        // Sorting by rank descending and keeping one row yields the highest rank, e.g. ranks 1, 2
        // and 5 give the section with rank 5.
        return realm.query<JourneySectionEntityRealm>(
            "journeyID == $0 SORT(rank DESC) LIMIT(1)",
            journeyId
        )
            .first()
            .asFlow()
            .map { change ->
                val sectionEntity = change.obj
                if (sectionEntity != null) {
                    Result.success(sectionEntity.toJourneySectionEntity())
                } else {
                    Result.failed(AtomException.CacheEmpty)
                }
            }
    }

    override fun getNextPriorityJourneys(currentPriority: Long): Flow<Result<List<JourneysEntity>>> {
        // Strictly greater: for currentPriority 3 this returns journeys with priority 4 or 5 but
        // not 3.
        return realm.query<JourneysEntityRealm>("priority > $0", currentPriority)
            .asFlow()
            .map { change ->
                if (change.list.isEmpty()) return@map Result.Failure(AtomException.CacheEmpty)

                return@map Result.success(
                    change.list.map { journeyRealmEntity -> journeyRealmEntity.toJourneyEntity() })
            }
    }

    override suspend fun getAllSections(journeyId: String): Result<List<JourneysSectionEntity>> {
        // find() runs the query once and returns a snapshot, so unlike the flow methods this
        // result does not update.
        val results = realm.query<JourneySectionEntityRealm>("journeyID == $0", journeyId).find()

        if (results.isEmpty()) {
            return Result.failed(AtomException.CacheEmpty)
        } else {
            return Result.success(results.map { it.toJourneySectionEntity() })
        }
    }


    suspend fun saveJourneySections(
        journeySections: List<JourneysSectionEntity>,
        journeyId: String
    ) {
        // All sections go in one transaction, so an exception thrown by from or upsert cancels the
        // whole batch.
        realm.write {
            journeySections.forEach { section ->
                val entity = JourneySectionEntityRealm.from(section, journeyId)
                upsert(entity)
            }
        }
    }

    suspend fun saveJourneys(journeys: List<JourneysEntity>) {
        // Journeys are upserted in one transaction, so saving the same list twice updates rows
        // instead of failing.
        realm.write {
            journeys.forEach { journey ->
                val journeyRealmEntity = JourneysEntityRealm.from(journey)
                upsert(journeyRealmEntity)
            }
        }
    }

    suspend fun deleteAll() {
        realm.write {
            // Inside write the receiver is the mutable realm, so this calls its deleteAll, not
            // this method, and clears every object of all three schema types.
            deleteAll()
        }
    }

    fun getSavedSectionCount(journeyId: String): Long {
        // count() is evaluated directly with find(), returning a plain number instead of a Flow; 0
        // means no sections stored for this journey.
        return realm.query<JourneySectionEntityRealm>("journeyID == $0", journeyId).count().find()
    }
}
