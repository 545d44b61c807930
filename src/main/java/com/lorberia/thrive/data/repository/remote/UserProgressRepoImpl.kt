/*
 * Keeps user progress in a local store and mirrors changes to a remote store. Most write methods
 * write locally, launch the matching remote call on the application-wide scope without waiting for
 * it, and return the local result. Reads go to local data, and some of them turn to remote when
 * the local source reports AtomException.CacheEmpty, caching what remote returns. resetLocalData
 * and syncData rebuild local state from remote, merging day completion maps through
 * UserProgressRepo.getMergedDayCompletionMap. observeJob keeps the single collector started by
 * restartObserver, so each restart cancels the previous one.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.common.utils.launchAwaitingAuth
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.collectResult
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.flatMapError
import com.lorberia.thrive.data.mapFallback
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.data.entity.user.DayGoalEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.data.source.local.UserProgressLocalDataSource
import com.lorberia.thrive.data.source.remote.UserProgressRemoteDataSource
import com.lorberia.thrive.data.source.remote.updateDayCompletionMap
import com.lorberia.thrive.data.source.remote.updateDayGoals
import com.lorberia.thrive.data.source.remote.updateMultiplier
import com.lorberia.thrive.data.source.remote.updateOffsetDayProgress
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.store.SharedPrefManager
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Both data sources are injected and exposed as internal properties. Every remote call made here
 * takes the same uid and arguments as the local call beside it.
 */
class UserProgressRepoImpl @Inject constructor(
    internal val localDataSource: UserProgressLocalDataSource,
    internal val remoteDataSource: UserProgressRemoteDataSource,
) : UserProgressRepo {

    /**
     * Holds the collector launched by the latest restartObserver call so the next call can cancel
     * it before starting another; it is null until restartObserver first runs.
     */
    private var observeJob: Job? = null

    /**
     * The caller's entity is mutated before either write, so local and remote receive the same
     * lastUpdatedMs. The remote outcome is never observed, so a remote failure does not change the
     * returned result.
     */
    override suspend fun createUserProgress(userProgressMetaDataEntity: UserProgressMetaDataEntity): Result<UserProgressMetaDataEntity> {
        // Set lastUpdatedMs to current time
        userProgressMetaDataEntity.lastUpdatedMs = System.currentTimeMillis()
        val result = localDataSource.createUserProgress(userProgressMetaDataEntity)
        // The launch happens only after the local write has returned, and the job belongs to the
        // application scope, so it keeps running after the calling coroutine finishes.
        ThriveApplication.applicationScope.launch(Dispatchers.Default) { //bg thread
            remoteDataSource.createUserProgress(userProgressMetaDataEntity)
        }
        return result
    }

    override suspend fun createOffsetDocument(
        uid: String,
        userProgressEntity: UserProgressEntity,
    ): Result<UserProgressEntity> {
        // Set lastUpdatedMs to current time
        // Ensure id is generated when creating a new offset document if missing
        userProgressEntity.lastUpdatedMs = System.currentTimeMillis()
        // The id is filled in before both writes so that the local and remote copies of the new
        // offset document share one id; an id that already has text is kept.
        if (userProgressEntity.id.isNullOrBlank()) {
            userProgressEntity.id = Utils.generateUuid()
        }
        val result = localDataSource.createOffsetDocument(uid, userProgressEntity)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) { //bg thread
            remoteDataSource.createOffsetDocument(uid, userProgressEntity)
        }
        return result
    }

    override suspend fun updateTotalMeditationMinutes(
        uid: String,
        totalMeditationMinutes: Long,
    ): Result<Unit> {
        val result = localDataSource.updateTotalMeditationMinutes(uid, totalMeditationMinutes)
        // Unlike most methods here, no dispatcher is given, so the remote update runs on whatever
        // dispatcher applicationScope uses by default.
        ThriveApplication.applicationScope.launch {
            remoteDataSource.updateTotalMeditationMinutes(uid, totalMeditationMinutes)
        }
        return result
    }

    override suspend fun addMeditationMinutes(uid: String, minutes: Long): Result<Unit> {
        val result = localDataSource.addMeditationMinutes(uid, minutes)
        ThriveApplication.applicationScope.launch {
            remoteDataSource.addMeditationMinutes(uid, minutes)
        }
        return result
    }

    /**
     * The local day completion map is read first because deleteAll wipes it. Completions recorded
     * only on this device are then merged back rather than lost. With no local metadata the map
     * starts empty.
     */
    override suspend fun resetLocalData(): Result<Unit> {
        return try {
            // Store existing day completion map if available
            val existingMap = localDataSource.getUserProgressMetaData(FirebaseAuth.getInstance().uid.toString())
                .dataOrNull()?.dayCompletionMap ?: emptyMap()

            // Remote metadata and sections are fetched before the local wipe; if either fetch
            // fails, the failure is returned and local data is left in place.
            val remoteResult = remoteDataSource.getUserProgressMetaData(FirebaseAuth.getInstance().uid.toString())
            // The sections flow is reduced to a single Result here, so both remote reads are
            // finished before anything local is touched.
            val sectionsResult = remoteDataSource.getAllUserDayProgressSection(FirebaseAuth.getInstance().uid.toString())
                .firstSuccessOrFailure(false)
            if (remoteResult is Result.Failure) return Result.Failure(remoteResult.exception)
            if (sectionsResult is Result.Failure) return Result.Failure(sectionsResult.exception)
            // Only Failure results stop the reset. A Loading result from either fetch passes both
            // checks, and local data is still deleted.
            deleteAll()

            val metaDataResult = try {
                // Only a Success result rewrites the metadata. The Loading branches produce
                // non-success results, which leave the local metadata empty after the wipe.
                when (remoteResult) {
                    is Result.Success -> {
                        // The pre-wipe local map is merged with the remote map, and that merged
                        // map replaces the remote one in the copy written locally.
                        val mergedDayCompletionMap = UserProgressRepo.getMergedDayCompletionMap(
                            existingMap,
                            remoteResult.data.dayCompletionMap,
                        )
                        // The createUserProgress result is wrapped in another Success, so a failed
                        // local write still counts as success at this level.
                        Result.Success(
                            localDataSource.createUserProgress(
                                remoteResult.data.copy(dayCompletionMap = mergedDayCompletionMap)
                            )
                        )
                    }

                    is Result.Failure -> Result.Failure(remoteResult.exception)
                    is Result.Loading.FromNetwork -> Result.loadingFromNetwork(remoteResult.isCacheFetchSuccessful)
                    is Result.Loading.FromCache -> Result.loadingFromCache()
                }
            } catch (e: Exception) {
                // Exceptions thrown by the local write are caught here, so the section refresh
                // below still runs.
                Result.failed(e)
            }
            // The extracted value is discarded; this call has no effect on what resetLocalData
            // returns.
            metaDataResult.dataOrNull()

            // Then refresh from remote
            val populateResult = try {
                // Sections are populated only from a Success; Loading or Failure leaves the local
                // sections empty after the wipe.
                when (sectionsResult) {
                    is Result.Success -> {
                        localDataSource.populateUserDayProgress(sectionsResult.data)
                        Result.Success(Unit)
                    }

                    is Result.Failure -> Result.Failure(sectionsResult.exception)
                    is Result.Loading.FromNetwork -> Result.loadingFromNetwork(sectionsResult.isCacheFetchSuccessful)
                    is Result.Loading.FromCache -> Result.loadingFromCache()
                }
            } catch (e: Exception) {
                Result.failed(e)
            }
            // The value is discarded like the metadata result above.
            populateResult.dataOrNull()
            // Success is returned even when writing metadata or sections locally failed; only
            // exceptions escaping the inner handlers reach the outer catch.
            Result.success(Unit)
        } catch (e: Exception) {
            // Exceptions from the remote fetches or deleteAll end up here and are logged and
            // returned as a failure.
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * Pulls remote metadata and sections, merges them with local data, writes the merged result
     * locally, and sends the merged sections through syncOffsetDocuments. The progress fetched
     * flag is set only if every step up to that point completes without throwing.
     */
    override suspend fun syncData(): Result<Unit> {
        return try {
            // When no user is signed in, uid is null and toString() yields the text "null", which
            // is then used as the key for every read below.
            val uid = FirebaseAuth.getInstance().uid.toString()

            // Fetch remote metadata
            val remoteMetaData = remoteDataSource.getUserProgressMetaData(uid)
                .also {
                    // Any remote failure whose exception is a RuntimeException, or one of its
                    // subclasses such as IllegalStateException, wipes all local data before
                    // requireData handles the failure. Checked exceptions leave local data alone.
                    if (it is Result.Failure && it.exception is java.lang.RuntimeException) {
                        localDataSource.deleteAll()
                    }
                }
                .requireData()
            // Fetch local metadata
            val localMetaData = localDataSource.getUserProgressMetaData(uid).dataOrNull()

            // Fetch remote user day progress sections
            val remoteProgressSections = remoteDataSource.getAllUserDayProgressSection(uid)
                .firstSuccessOrFailure(false)
                .dataOrNull() ?: emptyList()

            // Fetch local user day progress sections
            val localProgressSections =
                localDataSource.getAllUserDayProgressSection(uid).firstSuccessOrFailure(false)
                    .dataOrNull() ?: emptyList()

            // Sync metadata
            if (localMetaData == null) {
                // If no local metadata exists, create it from remote
                localDataSource.createUserProgress(remoteMetaData)
            } else {
                // The merged map is computed once and used by both branches below, so completions
                // from either side survive whichever metadata wins.
                val combinedDayMap = UserProgressRepo.getMergedDayCompletionMap(
                    localMetaData.dayCompletionMap,
                    remoteMetaData.dayCompletionMap,
                )

                // Only a strictly newer remote timestamp wins; on a tie the local metadata is
                // kept. Either way the merged day completion map replaces the local map.
                if (remoteMetaData.lastUpdatedMs > localMetaData.lastUpdatedMs) {
                    // Remote is newer, update local with remote data
                    val updatedMetaData =
                        remoteMetaData.copy(dayCompletionMap = combinedDayMap)
                    // Written locally only: the server holds its document, which the create path
                    // (a set of dotted keys, no startDate) would replace.
                    localDataSource.createUserProgress(updatedMetaData)
                } else {
                    // On a tie the local metadata wins. For example, remote 1000 against local
                    // 1000 keeps the local fields, but the merged map still replaces the local
                    // map.
                    val updatedMetaData = localMetaData.copy(dayCompletionMap = combinedDayMap)
                    localDataSource.createUserProgress(updatedMetaData)
                }
            }

            // Newest first, one document per offset
            val combinedList =
                (remoteProgressSections + localProgressSections)
                    .sortedWith(compareByDescending<UserProgressEntity> { it.offset }.thenByDescending { it.lastUpdatedMs })
                    .distinctBy { it.offset }
            // Within each offset the newer document wins, and local and remote copies compete
            // equally. For example, remote [3@500] plus local [3@800, 2@100] sorts to [3@800,
            // 3@500, 2@100], and distinctBy keeps [3@800, 2@100]. The raw remote list goes along
            // as existingRemoteEntities.
            syncOffsetDocuments(uid, combinedList, remoteProgressSections)
                .dataOrNull()
            // This is reached only when no earlier step threw. A failure returned by
            // syncOffsetDocuments is dropped by dataOrNull and does not prevent the mark.
            SharedPrefManager.getInstance().markLocalDataFetched(SharedPrefManager.LocalDataSource.PROGRESS)
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun updateDayCompletionMap(
        uid: String,
        dayCompletionMap: Map<String, Map<String, Float>>,
    ): Result<Unit> {
        // The map is passed unchanged to both sources, so the caller must supply the full nested
        // map (outer key to inner key to Float) expected by both.
        val result = localDataSource.updateDayCompletionMap(uid, dayCompletionMap)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            remoteDataSource.updateDayCompletionMap(uid, dayCompletionMap)
        }
        return result
    }

    override suspend fun updateMultiplier(uid: String, offset: Int, multiplier: Float): Result<Unit> {
        // updateMultiplier and setMultiplier have the same local-then-background shape. They
        // differ only in which data source method they call.
        val result = localDataSource.updateMultiplier(uid, offset, multiplier)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            remoteDataSource.updateMultiplier(uid, offset, multiplier)
        }
        return result
    }

    override suspend fun setMultiplier(uid: String, offset: Int, multiplier: Float): Result<Unit> {
        val result = localDataSource.setMultiplier(uid, offset, multiplier)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            remoteDataSource.setMultiplier(uid, offset, multiplier)
        }
        return result
    }

    override suspend fun addTaskInDayCompletionMap(
        uid: String,
        offset: Int,
        taskType: String,
        numberOfTasks: Int,
        goal: String?,
    ): Result<Unit> {
        // A null goal is passed as-is to both sources.
        val result = localDataSource.addTaskInDayCompletionMap(uid, offset, taskType, numberOfTasks, goal)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) { //bg thread
            remoteDataSource.addTaskInDayCompletionMap(uid, offset, taskType, numberOfTasks, goal)
        }
        return result
    }

    override suspend fun updateDayGoals(uid: String, offset: Int, dayGoals: List<DayGoalEntity>): Result<Unit> {
        val result = localDataSource.updateDayGoals(uid, offset, dayGoals)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            remoteDataSource.updateDayGoals(uid, offset, dayGoals)
        }
        return result
    }

    override suspend fun updateOffsetDayProgress(
        uid: String,
        offset: Int,
        userProgressEntity: UserProgressEntity,
    ): Result<Unit> {
        // The caller's entity is sent as-is. Unlike updateOffsetDocument, this path does not stamp
        // lastUpdatedMs.
        val result = localDataSource.updateOffsetDayProgress(uid, offset, userProgressEntity)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) { //bg thread
            remoteDataSource.updateOffsetDayProgress(uid, offset, userProgressEntity)
        }
        return result

    }

    override suspend fun updateUserDayProgress(
        uid: String,
        offset: Int,
        task: UserProgressTaskEntity,
    ): Result<UserProgressTaskEntity> {
        // Set lastUpdatedMs for the updated task
        task.lastUpdatedMs = System.currentTimeMillis()
        // The task timestamp is set before both writes so the local and remote copies agree.
        val result = localDataSource.updateUserDayProgress(uid, offset, task)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) { //bg thread
            remoteDataSource.updateUserDayProgress(uid, offset, task)
        }
        return result
    }

    override fun getAllUserDayProgressSection(uid: String): Flow<Result<List<UserProgressEntity>>> {
        // Only local data is read; there is no remote fallback, unlike the by-offset lookup below.
        return localDataSource.getAllUserDayProgressSection(uid)
    }

    override fun getUserDayProgressSectionByOffset(
        uid: String,
        offset: Long,
    ): Flow<Result<UserProgressEntity>> {
        // A remote lookup is attached twice, through mapFallback and through flatMapError. Which
        // local results trigger each one is decided by those operators.
        return localDataSource.getUserDayProgressSectionByOffset(uid, offset)
            .mapFallback {
                remoteDataSource.getUserDayProgressSectionByOffset(
                    uid,
                    offset
                )
            }.flatMapError {
                remoteDataSource.getUserDayProgressSectionByOffset(uid, offset)
            }
    }

    override suspend fun updateOffsetDocument(
        uid: String,
        userProgressEntity: UserProgressEntity,
    ): Result<UserProgressEntity> {
        // Set lastUpdatedMs to current time
        userProgressEntity.lastUpdatedMs = System.currentTimeMillis()
        val result = localDataSource.updateOffsetDocument(uid, userProgressEntity)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) { //bg thread
            remoteDataSource.updateOffsetDocument(uid, userProgressEntity)
        }
        return result
    }

    /**
     * Remote metadata is fetched on every call, and when it succeeds it overwrites local metadata
     * without checking local state first. A Failure or Loading result is discarded, and the method
     * returns normally.
     */
    override suspend fun populateLocalDataIfNeeded(uid: String) {
        when (val remoteResult = remoteDataSource.getUserProgressMetaData(uid)) {
            is Result.Success -> {
                localDataSource.createUserProgress(remoteResult.data)
                // Sections are written only when a success is obtained; otherwise local sections
                // are left as they were.
                supervisorScope {
                    remoteDataSource.getAllUserDayProgressSection(uid)
                        .firstSuccessOrFailure(false)
                        .dataOrNull()
                        ?.let { localDataSource.populateUserDayProgress(it) }
                }
                remoteResult
            }

            is Result.Failure -> remoteResult
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(remoteResult.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }.dataOrNull()
    }

    override suspend fun deleteAll() {
        // Clears local data only; nothing is deleted remotely.
        localDataSource.deleteAll()
    }

    /**
     * Every entity is stamped with the current time before the writes. The timestamps that
     * syncData used to choose documents per offset are therefore replaced after the choice is
     * made. Each entity gets its own call to currentTimeMillis. An empty list still reaches both
     * sources.
     */
    override suspend fun syncOffsetDocuments(
        uid: String,
        userProgressEntities: List<UserProgressEntity>,
        existingRemoteEntities: List<UserProgressEntity>,
    ): Result<List<UserProgressEntity>> {
        // Set lastUpdatedMs on all progress entities
        userProgressEntities.forEach { progress ->
            progress.lastUpdatedMs = System.currentTimeMillis()
        }
        val result = localDataSource.syncOffsetDocuments(uid, userProgressEntities, existingRemoteEntities)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) { //bg thread
            remoteDataSource.syncOffsetDocuments(uid, userProgressEntities, existingRemoteEntities)
        }
        return result
    }

    override suspend fun getUserProgressMetaData(uid: String): Result<UserProgressMetaDataEntity> {
        return try {
            // Only CacheEmpty triggers the remote fetch; any other local failure is returned
            // without touching remote.
            when (val localResult = localDataSource.getUserProgressMetaData(uid)) {
                is Result.Success -> Result.Success(localResult.data)
                is Result.Failure -> {
                    val exception = localResult.exception
                    if (exception !is AtomException.CacheEmpty) {
                        Result.Failure(exception)
                    } else {
                        // Nothing cached locally, fetch from remote and cache it
                        when (val remoteResult = remoteDataSource.getUserProgressMetaData(uid)) {
                            is Result.Success -> {
                                // The local write result is ignored, so the remote data is
                                // returned even if caching it fails.
                                localDataSource.createUserProgress(remoteResult.data)
                                remoteResult
                            }

                            is Result.Failure -> remoteResult
                            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(remoteResult.isCacheFetchSuccessful)
                            is Result.Loading.FromCache -> Result.loadingFromCache()
                        }
                    }
                }

                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(localResult.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            // Exceptions from either source become a failed Result instead of propagating.
            Result.failed(e)
        }
    }

    override fun observeUserProgressMetaData(uid: String): Flow<Result<UserProgressMetaDataEntity>> {
        // Logging happens when the flow is created, not when it is collected, and each collection
        // starts a new local observation.
        TimeLogger.log { "observeUserProgressMetaData" }
        return flow {
            // Every CacheEmpty emission triggers a new remote fetch. The remote result is emitted
            // whether it succeeded or failed, and only a success is cached.
            localDataSource.observeUserProgressMetaData(uid).collect { result ->
                if (result is Result.Failure && result.exception is AtomException.CacheEmpty) {
                    // Nothing cached locally, fall back to remote and cache it
                    val remoteData = remoteDataSource.getUserProgressMetaData(uid)
                    remoteData.dataOrNull()?.let {
                        localDataSource.createUserProgress(it)
                    }
                    emit(remoteData)
                } else {
                    emit(result)
                }
            }
        }
    }

    override fun restartObserver(shouldDeleteOld: Boolean) {
        ThriveApplication.applicationScope.run {
            if (shouldDeleteOld) {
                // The wipe runs in its own coroutine and is not awaited, so it may overlap with
                // the new observer. If the observer then sees CacheEmpty, it refills from remote.
                launch { localDataSource.deleteAll() }
            }
            // The old collector is cancelled before the new job is assigned, so at most one
            // collector started here stays referenced.
            observeJob?.cancel()
            observeJob = launchAwaitingAuth {
                // collect() with no action keeps the flow running only for its side effect of
                // caching remote metadata locally.
                observeUserProgressMetaData(FirebaseAuth.getInstance().uid.toString()).collect()
            }
        }
    }

    override suspend fun setMainArticles(uid: String, offset: Int, articles: Int): Result<Unit> {
        val result = localDataSource.setMainArticles(uid, offset, articles)
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            remoteDataSource.setMainArticles(uid, offset, articles)
        }
        return result
    }

    override suspend fun shiftArticleProgressToNextDay(
        uid: String,
        yesterdayOffset: Int,
        todayOffset: Int,
        meditationTasks: Map<String, UserProgressTaskEntity>,
        articleTasks: Map<String, UserProgressTaskEntity>,
        todayProgressDocId: String?,
        goalTasks: Map<String, UserProgressTaskEntity>,
    ): Result<Unit> {
        // The id is chosen once so the remote and local shifts write the same document id when no
        // existing id is given.
        val docId = todayProgressDocId ?: UUID.randomUUID().toString()
        // Here the remote job is launched before the local write, so the two may run concurrently.
        // The returned value is the local result.
        ThriveApplication.applicationScope.launch(Dispatchers.Default) { //bg thread
            remoteDataSource.shiftArticleProgressToNextDay(uid, yesterdayOffset, todayOffset, meditationTasks, articleTasks, docId, goalTasks)
        }
        return localDataSource.shiftArticleProgressToNextDay(uid, yesterdayOffset, todayOffset, meditationTasks, articleTasks, docId, goalTasks)
    }

    override suspend fun changeRanksInUserDayProgress(
        uid: String,
        offset: Int,
        taskRankMap: Map<String, Long>,
    ): Result<Unit> {
        // The local result is ignored; the caller waits for the remote write and gets its result.
        localDataSource.changeRanksInUserDayProgress(uid, offset, taskRankMap)
        return remoteDataSource.changeRanksInUserDayProgress(uid, offset, taskRankMap)
    }

}
