/*
 * Keeps user journey records in a local store and a remote store. Reads go to the local source,
 * and some are chained to a remote call through mapFallback. Writes are applied locally first and
 * awaited, then copied to the remote source in coroutines launched on ThriveApplication.appScope
 * that are not awaited. restartObserver runs syncData inside launchAwaitingAuth. syncData merges
 * both sides by lastUpdatedMs and writes the winners to both stores. resetLocalData pushes local
 * entries that are newer than their remote copies, clears local storage and reloads it from the
 * remote source.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.exceptionOrNull
import com.lorberia.thrive.data.source.local.UserJourneysLocalDataSource
import com.lorberia.thrive.data.source.remote.UserJourneysRemoteDataSource
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber
import com.lorberia.thrive.data.source.remote.updateJourney
import com.lorberia.thrive.data.source.remote.updateJourneySectionRanks
import com.lorberia.thrive.common.realm.launchAwaitingAuth
import com.lorberia.thrive.data.mapFallback
import com.lorberia.thrive.data.onSuccess

class UserJourneysRepoImpl @Inject constructor(
    internal val localDataSource: UserJourneysLocalDataSource,
    internal val remoteDataSource: UserJourneysRemoteDataSource,
) : UserJourneysRepo {

    /**
     * Holds the sync coroutine started by the latest restartObserver call, so the next call can
     * cancel it before starting another.
     */
    private var observeJob: Job? = null

    override fun restartObserver(shouldDeleteOld: Boolean) {
        val appScope = ThriveApplication.appScope
        if (shouldDeleteOld)
            // This delete is launched on its own and not joined, so this code does not fix its
            // order relative to the sync launched below.
            appScope.launch { localDataSource.deleteAll() }
        observeJob?.cancel()
        observeJob = appScope.launch(Dispatchers.Default) {
            launchAwaitingAuth(150L) {
                syncData()
            }
        }
    }

    override suspend fun createUserJourney(
        userJourney: UserJourneyEntity
    ): Result<Unit> {
        // The timestamp is set before either write, so syncData ranks this copy above any older
        // copy of the same journey.
        userJourney.lastUpdatedMs = System.currentTimeMillis()
        val result = localDataSource.createUserJourney(userJourney)
        // The remote write is not awaited, so the returned Result covers only the local write and
        // a remote failure never reaches the caller.
        ThriveApplication.appScope.launch {
            remoteDataSource.createUserJourney(userJourney)
        }
        return result
    }

    override suspend fun addJourneyTask(
        journeyId: String,
        journeyDuration: Int,
        task: String,
        uid: String,
        lastCompletedOnOffset: Int,
        rankUpdate: Boolean,
        taskSectionRank: Int,
    ): Result<Unit> {
        // Local first, then the same arguments are copied to the remote source on
        // Dispatchers.Default without awaiting, so the caller's Result reflects only the local
        // store.
        val result = localDataSource.addJourneyTask(
            journeyId, journeyDuration, task, uid, lastCompletedOnOffset, rankUpdate, taskSectionRank
        )
        ThriveApplication.appScope.launch(Dispatchers.Default) {
            remoteDataSource.addJourneyTask(
                journeyId, journeyDuration, task, uid, lastCompletedOnOffset, rankUpdate, taskSectionRank
            )
        }
        return result
    }

    override suspend fun updateJourneyWithMap(
        journeyId: String,
        uid: String,
        updates: Map<String, Any>,
    ): Result<Unit> {
        val result = localDataSource.updateJourneyWithMap(journeyId, uid, updates)
        ThriveApplication.appScope.launch {
            remoteDataSource.updateJourneyWithMap(journeyId, uid, updates)
        }
        return result
    }

    override suspend fun updateJourneySectionRanks(
        uid: String,
        journeyIdRankMap: Map<String, Long>,
    ): Result<Unit> {
        val result = localDataSource.updateJourneySectionRanks(uid, journeyIdRankMap)
        ThriveApplication.appScope.launch(Dispatchers.Default) {
            remoteDataSource.updateJourneySectionRanks(uid, journeyIdRankMap)
        }
        return result
    }

    override suspend fun updateJourney(
        userJourney: UserJourneyEntity
    ): Result<Unit> {
        // The timestamp is refreshed here, unlike in addJourneyTask, updateJourneyWithMap and
        // updateJourneySectionRanks, which pass their data through unchanged.
        userJourney.lastUpdatedMs = System.currentTimeMillis()
        val result = localDataSource.updateJourney(userJourney)
        ThriveApplication.appScope.launch {
            remoteDataSource.updateJourney(userJourney)
        }
        return result
    }

    override suspend fun getAllUserJourneysByJourneyIds(
        journeyIds: List<String>,
        userId: String,
    ): Result<List<UserJourneyEntity>> {
        return localDataSource.getAllUserJourneysByJourneyIds(journeyIds, userId)
    }

    override fun getAllUserJourneysWithFlow(
        uid: String
    ): Flow<Result<List<UserJourneyEntity>>> {
        return localDataSource.getAllUserJourneysWithFlow(uid)
            .mapFallback { remoteDataSource.getAllUserJourneys() }
    }

    override fun getUserJourneyByJourneyId(
        journeyId: String,
        uid: String,
    ): Flow<Result<UserJourneyEntity>> = localDataSource.observeUserJourneyByJourneyId(journeyId, uid)

    override fun observeUserJourneyByJourneyId(
        journeyId: String,
        uid: String,
    ): Flow<Result<UserJourneyEntity?>> = localDataSource.observeUserJourneyByJourneyId(journeyId, uid)

    override suspend fun getJourneyById(
        id: String
    ): Result<UserJourneyEntity?> {
        return localDataSource.getJourneyById(id)
            .mapFallback { remoteDataSource.getJourneyById(id) }
    }

    /**
     * Both sources receive the same Transaction. Only the local result is returned, and the remote
     * result is discarded.
     */
    override suspend fun Transaction.migrateToMeditationJourneys(
        userJourneys: List<UserJourneyEntity>,
    ): Result<Transaction> {
        val transaction = this
        val newTransaction = with(localDataSource) { transaction.migrateToMeditationJourneys(userJourneys) }
        with(remoteDataSource) { transaction.migrateToMeditationJourneys(userJourneys) }
        return newTransaction
    }

    // SYNC

    override suspend fun getAllUserJourneys(
        remoteOnly: Boolean
    ): Result<List<UserJourneyEntity>> {
        return localDataSource.getAllUserJourneys()
            .mapFallback { remoteDataSource.getAllUserJourneys() }
    }

    override suspend fun syncData(): Result<Unit> {
        return try {
            val remoteHistory = remoteDataSource.getAllUserJourneys().dataOrNull().orEmpty()
            val localHistory = localDataSource.getAllUserJourneys().dataOrNull().orEmpty()

            // sortedByDescending is stable, so when timestamps are equal the remote entry stays
            // first. Example: remote A at 100 and local A at 200 sort to [local A, remote A].
            val unionHistory = (remoteHistory + localHistory)
                .sortedByDescending { it.lastUpdatedMs }

            // Keeps only the most recently updated entry per journey
            val uniqueUnionHistory = unionHistory
                .distinctBy { it.journeyId }
            // coroutineScope returns only after every async child finishes, so awaitAll sees
            // completed work. If any child throws, its siblings are cancelled and the exception
            // lands in the catch below.
            val jobs = coroutineScope {
                uniqueUnionHistory.map { journey ->
                    async {
                        // For each journey the local write runs before the remote write, while
                        // different journeys are written concurrently.
                        localDataSource.updateJourney(journey)
                        remoteDataSource.updateJourney(journey)
                    }
                }
            }
            jobs.awaitAll()
            Result.success(Unit)
        } catch (error: Exception) {
            Timber.e(error)
            Result.failed(error)
        }
    }

    override suspend fun resetLocalData(): Result<Unit> {
        val allRemote = remoteDataSource.getAllUserJourneys().dataOrNull().orEmpty()
        val allLocal = localDataSource.getAllUserJourneys().dataOrNull().orEmpty()

        // Keeps local entries with no remote match, or with a strictly newer lastUpdatedMs.
        // Example: local 300 against remote 250 is kept, and local 250 against remote 250 is
        // dropped.
        val newerLocalEntries = allLocal.mapNotNull { localSession ->
            val matchingRemoteSession = allRemote.find { it.journeyId == localSession.journeyId }
            when {
                matchingRemoteSession == null -> localSession
                localSession.lastUpdatedMs > matchingRemoteSession.lastUpdatedMs -> localSession
                else -> null // Remote is newer or equal, ignore local
            }
        }

        if (newerLocalEntries.isNotEmpty()) {
            // These are the entities' id values rendered as strings, not their journeyIds.
            val unsyncedIds = newerLocalEntries.map { it.id.toString() }
            trackRemoteDataSyncBeforeReset(USER_JOURNEYS, unsyncedIds)
            // coroutineScope waits for every push before deleteAll runs, although the results of
            // the pushes are not checked.
            coroutineScope {
                newerLocalEntries.forEach { journey ->
                    launch { remoteDataSource.updateJourney(journey) }
                }
            }
        }

        // Local data is wiped whether or not the pushes above succeeded.
        deleteAll()
        // The remote source's overload with a Boolean argument is called here, while the other
        // methods use its no-argument overload.
        val remoteJourneys = remoteDataSource.getAllUserJourneys(true)

        Timber.d(
            "resetLocalData-userJourneys: ${remoteJourneys.dataOrNull()}" +
                    "\nError: ${remoteJourneys.exceptionOrNull()?.message}"
        )

        return try {
            // Loading states are translated into the matching Result.Loading values, and local
            // storage is left empty in those cases.
            when (remoteJourneys) {
                is Result.Success -> {
                    // After the wipe, updateJourney is used to write each remote entry into the
                    // local store.
                    remoteJourneys.data.forEach { maybeJourney ->
                        localDataSource.updateJourney(maybeJourney)
                    }
                    Result.Success(Unit)
                }
                is Result.Failure -> Result.Failure(remoteJourneys.exception)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(remoteJourneys.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (error: Exception) {
            Result.failed(error)
        }
    }

    override suspend fun deleteAll() = localDataSource.deleteAll()

    override suspend fun populateLocalData(
        uid: String
    ): Result<List<UserJourneyEntity>> {
        // The remote Result is returned unchanged; onSuccess only inserts each entry locally
        // through createUserJourney.
        return remoteDataSource.getAllUserJourneys().onSuccess { remoteJourneys ->
            remoteJourneys.forEach { maybeJourney ->
                localDataSource.createUserJourney(maybeJourney)
            }
        }
    }

    companion object {
        /**
         * The key passed to trackRemoteDataSyncBeforeReset along with the unsynced ids.
         */
        private const val USER_JOURNEYS = "userJourneys"
    }
}
