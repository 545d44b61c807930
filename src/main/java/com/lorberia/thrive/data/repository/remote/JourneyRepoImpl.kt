/*
 * Keeps a local journey store filled from a remote source and serves journey and section reads
 * from local queries, with a remote call supplied as a fallback. On construction it launches, on
 * the application scope through launchAwaitingAuth, a collection of the remote journey collection
 * that writes each successful emission locally. The one-shot remote methods take the first result
 * of a remote call, save a success locally and rebuild loading states before returning them.
 * populateLocalData and resetLocalData bulk-load all journeys and then wait for rank-1 section
 * prefetches. The Flow getters pair each local query with a remote call reduced by
 * firstSuccessOrFailure through mapFallback.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.source.local.JourneyLocalDataSource
import com.lorberia.thrive.data.source.remote.JourneyRemoteDataSource
import com.lorberia.thrive.domain.repository.JourneyRepo
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber
import com.lorberia.thrive.common.utils.launchAwaitingAuth
import com.lorberia.thrive.data.collectResult
import com.lorberia.thrive.data.consumeFirst
import com.lorberia.thrive.data.mapFallback

class JourneyRepoImpl @Inject constructor(
    internal val localDataSource: JourneyLocalDataSource,
    internal val remoteDataSource: JourneyRemoteDataSource,
) : JourneyRepo {

    /**
     * Runs on every construction, so each instance starts its own job; the job lives on
     * applicationScope rather than being tied to this object.
     */
    init {
        ThriveApplication.applicationScope.launchAwaitingAuth {
            fetchJourneys()
        }
    }

    override suspend fun fetchJourneys() {
        // The error handler is empty, so only successful emissions reach saveJourneys and failures
        // leave local data as it was.
        remoteDataSource.observeJourneyCollection().collectResult(onSuccess = { journeys ->
            localDataSource.saveJourneys(journeys)
        }, onError = {})
    }

    /**
     * Only the first emitted result is used; a success is returned after being saved, while
     * loading results are recreated through the Result factories, with the network variant
     * carrying its isCacheFetchSuccessful flag over.
     */
    override suspend fun getAllActiveJourneysFromRemote(): Result<List<JourneysEntity>> =
        remoteDataSource.getAllActiveJourneys().consumeFirst().run {
            when (this) {
                // Save successful response.
                is Result.Success -> {
                    localDataSource.saveJourneys(data)
                    this
                }

                is Result.Failure -> this
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
            }
        }

    /**
     * Follows the same result handling as getAllActiveJourneysFromRemote, but saves the single
     * section wrapped in a list under the given journeyId.
     */
    override suspend fun getJourneySectionByRankFromRemote(
        journeyId: String,
        rank: Int
    ): Result<JourneysSectionEntity> =
        remoteDataSource.getJourneySectionByRank(journeyId, rank).consumeFirst().run {
            when (this) {
                // Save successful response.
                is Result.Success -> {
                    localDataSource.saveJourneySections(listOf(data), journeyId)
                    this
                }

                is Result.Failure -> this
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
            }
        }

    /**
     * Returns the remote journeys result itself; on success the journeys are saved before the
     * section prefetches run, so they are stored even if a prefetch fails.
     */
    override suspend fun populateLocalData(activeJourneyIds: List<String>): Result<List<JourneysEntity>> {
        return when (val journeysResult = remoteDataSource.getAllJourneys()) {
            is Result.Failure -> journeysResult
            is Result.Loading.FromCache -> Result.loadingFromCache()
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(journeysResult.isCacheFetchSuccessful)
            is Result.Success -> {
                val journeys = journeysResult.data
                // Save journeys immediately
                localDataSource.saveJourneys(journeys)
                // Fetch sections of the active journeys and wait for completion
                supervisorScope {
                    // Only journeys whose id is in activeJourneyIds get their rank-1 section
                    // prefetched; for ids a and b with activeJourneyIds containing only a, just
                    // a's section is fetched. supervisorScope waits for every launched prefetch,
                    // and a child that throws does not cancel its siblings.
                    journeys.filter { it.id in activeJourneyIds }.forEach { journey ->
                        launch { prefetchJourneySection(journey.id.toString(), 1) }
                    }
                }
                journeysResult
            }
        }
    }

    /**
     * Same behaviour as getJourneySectionByRankFromRemote; the bulk callers launch it and ignore
     * its returned Result.
     */
    override suspend fun prefetchJourneySection(
        journeyId: String,
        rank: Int
    ): Result<JourneysSectionEntity> =
        remoteDataSource.getJourneySectionByRank(journeyId, rank).consumeFirst().run {
            when (this) {
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Failure -> this
                is Result.Success -> {
                    localDataSource.saveJourneySections(listOf(data), journeyId)
                    this
                }
            }
        }

    override suspend fun resetLocalData(): Result<Unit> {
        return try {
            // Local data is cleared only once getAllJourneys yields data; otherwise the method
            // returns a failure and the local store is left untouched.
            remoteDataSource.getAllJourneys().dataOrNull()?.let { journeys ->
                localDataSource.deleteAll()
                localDataSource.saveJourneys(journeys)
                // Unlike populateLocalData this prefetches rank 1 for every journey, and
                // coroutineScope cancels the remaining prefetches if one throws, rethrowing into
                // the catch below after deleteAll and saveJourneys have already run.
                coroutineScope {
                    journeys.forEach { journey ->
                        launch { prefetchJourneySection(journey.id.toString(), 1) }
                    }
                }
            } ?: return Result.failed(IllegalStateException("No journeys data available"))
            // Reached only when getAllJourneys yielded data; the let block ends with the Unit from
            // coroutineScope, which is non-null, so the elvis branch does not run.
            Result.success(Unit)
        } catch (e: Exception) {
            // Exceptions from the remote call, the local writes or the prefetches are logged and
            // returned as a failure instead of propagating.
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * Each Flow getter below passes the matching remote query as the fallback lambda, and
     * firstSuccessOrFailure reduces that remote call to a single Result.
     */
    override fun getAllActiveJourneys(): Flow<Result<List<JourneysEntity>>> =
        localDataSource.getAllActiveJourneys().mapFallback {
            remoteDataSource.getAllActiveJourneys().firstSuccessOrFailure()
        }

    override fun getAllJourneysByIds(idList: List<String>): Flow<Result<List<JourneysEntity>>> =
        localDataSource.getAllJourneysByIds(idList).mapFallback {
            remoteDataSource.getAllJourneysByIds(idList).firstSuccessOrFailure()
        }

    /**
     * Reads only the local store; unlike the neighbouring getters there is no remote fallback
     * here.
     */
    override suspend fun getAllSections(journeyId: String): Result<List<JourneysSectionEntity>> =
        localDataSource.getAllSections(journeyId)

    override fun getJourneyById(id: String): Flow<Result<JourneysEntity>> =
        localDataSource.getJourneyById(id).mapFallback {
            remoteDataSource.getJourneyById(id).firstSuccessOrFailure()
        }

    override fun getJourneyByPriority(priority: Long): Flow<Result<List<JourneysEntity>>> =
        localDataSource.getJourneyByPriority(priority).mapFallback {
            remoteDataSource.getJourneyByPriority(priority).firstSuccessOrFailure()
        }

    override fun getJourneySectionById(
        journeyId: String,
        sectionId: String
    ): Flow<Result<JourneysSectionEntity>> =
        localDataSource.getJourneySectionById(journeyId, sectionId).mapFallback {
            remoteDataSource.getJourneySectionById(journeyId, sectionId).firstSuccessOrFailure()
        }

    override fun getJourneySectionByRank(
        journeyId: String,
        rank: Int
    ): Flow<Result<JourneysSectionEntity>> =
        localDataSource.getJourneySectionByRank(journeyId, rank).mapFallback {
            remoteDataSource.getJourneySectionByRank(journeyId, rank).firstSuccessOrFailure()
        }

    override fun getJourneySectionsByIds(
        journeyIds: List<String>,
        sectionIds: List<String>
    ): Flow<Result<Map<String, List<JourneysSectionEntity>>>> {
        // The result map is keyed by String, and the same journeyIds and sectionIds lists are
        // passed unchanged to both the local and remote queries.
        return localDataSource.getJourneySectionsByIds(journeyIds, sectionIds).mapFallback {
            remoteDataSource.getJourneySectionsByIds(journeyIds, sectionIds).firstSuccessOrFailure()
        }
    }

    override fun getJourneySectionsByRanks(
        journeyId: String,
        ranks: List<Long>
    ): Flow<Result<List<JourneysSectionEntity>>> =
        localDataSource.getJourneySectionsByRanks(journeyId, ranks).mapFallback {
            // Ranks are Long here, while the single-rank methods take an Int rank.
            remoteDataSource.getJourneySectionsByRanks(journeyId, ranks).firstSuccessOrFailure()
        }

    override fun getLastSection(journeyId: String): Flow<Result<JourneysSectionEntity>> =
        localDataSource.getLastSection(journeyId).mapFallback {
            remoteDataSource.getLastSection(journeyId).firstSuccessOrFailure()
        }

    override fun getNextPriorityJourneys(
        currentPriority: Long
    ): Flow<Result<List<JourneysEntity>>> =
        localDataSource.getNextPriorityJourneys(currentPriority).mapFallback {
            // The same currentPriority value is forwarded unchanged to the remote fallback.
            remoteDataSource.getNextPriorityJourneys(currentPriority).firstSuccessOrFailure()
        }
}
