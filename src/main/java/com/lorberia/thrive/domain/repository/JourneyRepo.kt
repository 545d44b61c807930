/*
 * Declares reads over journeys and their sections. Most lookups return Flows of Result, while
 * remote fetches, local population, full section lists and prefetching are suspend calls. Several
 * of the suspend methods have default bodies that throw IllegalStateException through error(), so
 * they may only be called on implementations that override them. The companion constants name the
 * queried fields and the journeys and journeySections collections.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.Flow

interface JourneyRepo : BaseRepo{
    fun getAllActiveJourneys(): Flow<Result<List<JourneysEntity>>>

    /**
     * The return type is nullable, so callers must handle null separately from a failed Result.
     */
    suspend fun getAllActiveJourneysFromRemote():Result<List<JourneysEntity>>?{
        error("Repo Impl should implement this")
    }

    fun getAllJourneysByIds(idList: List<String>): Flow<Result<List<JourneysEntity>>>

    fun getJourneyById(id: String): Flow<Result<JourneysEntity>>

    fun getJourneyByPriority(priority: Long): Flow<Result<List<JourneysEntity>>>

    fun getNextPriorityJourneys(currentPriority: Long): Flow<Result<List<JourneysEntity>>>

    suspend fun fetchJourneys(): Unit {
        error("Repo Impl should implement this")
    }

    /**
     * Takes the IDs of active journeys and returns the entities it populated, wrapped in Result.
     */
    suspend fun populateLocalData(activeJourneyIds: List<String>): Result<List<JourneysEntity>>{
        error("Repo Impl should implement this")
    }

    fun getLastSection(journeyId: String): Flow<Result<JourneysSectionEntity>>
    fun getJourneySectionsByRanks(journeyId: String, ranks: List<Long>): Flow<Result<List<JourneysSectionEntity>>>
    fun getJourneySectionsByIds(journeyIds: List<String>, sectionIds: List<String>): Flow<Result<Map<String, List<JourneysSectionEntity>>>>
    fun getJourneySectionById(journeyId: String, sectionId: String): Flow<Result<JourneysSectionEntity>>
    /**
     * Here the rank is an Int, but getJourneySectionsByRanks takes Long ranks, so callers must
     * convert between the two types.
     */
    fun getJourneySectionByRank(journeyId: String, rank: Int): Flow<Result<JourneysSectionEntity>>

    suspend fun getJourneySectionByRankFromRemote(journeyId: String, rank: Int): Result<JourneysSectionEntity> {
        error("Repo Impl should implement this")
    }

    suspend fun getAllSections(journeyId: String): Result<List<JourneysSectionEntity>>

    /**
     * Like the other defaulted members, this throws IllegalStateException unless it is overridden.
     */
    suspend fun prefetchJourneySection(journeyId: String, rank: Int): Result<JourneysSectionEntity>{
        error("Repo Impl should implement this")
    }

    companion object {
        const val FIELD_ACTIVE = "active"
        const val FIELD_PRIORITY = "priority"
        const val FIELD_TYPE = "type"
        const val FIELD_ID = "id"
        const val COLLECTION_REF = "journeys"
        const val COLLECTION_JOURNEY_SECTIONS = "journeySections"
        const val FIELD_RANK = "rank"
    }
}
