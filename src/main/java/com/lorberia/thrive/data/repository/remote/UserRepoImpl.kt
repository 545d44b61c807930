/*
 * Keeps the signed-in user's record in step between a local store and a remote store behind the
 * UserRepo interface. Most writes go to the local source first and launch the matching remote
 * write on ThriveApplication.applicationScope only when the local write returns Success. The
 * caller gets the local result and does not wait for the remote write. Construction starts a
 * background job that copies each successful remote emission of the user into the local store.
 * syncData and resetLocalData reconcile the two copies by comparing lastUpdatedMs, which
 * updateUser stamps on every write.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.exceptionOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.source.local.UserLocalDataSource
import com.lorberia.thrive.data.source.remote.UserRemoteDataSource
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import com.lorberia.thrive.domain.repository.UserRepo
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import com.lorberia.thrive.common.realm.launchAwaitingAuth
import com.lorberia.thrive.data.mapFallback

/**
 * Most public methods pair a call on localDataSource with the same-named call on remoteDataSource.
 * Reads return one source or the other. deleteAll and setActiveInLocal touch only the local
 * source.
 */
class UserRepoImpl @Inject constructor(
    internal val localDataSource: UserLocalDataSource,
    internal val remoteDataSource: UserRemoteDataSource
) : UserRepo {

    /**
     * Holds the running mirror job so that restartObserver can cancel it before starting another
     * one. Only restartObserver assigns this field, so at most one mirror job launched here is
     * active at a time.
     */
    private var observeJob: Job? = null


   /**
    * Starts mirroring as soon as the repository is constructed, so injecting it is enough to begin
    * filling the local store.
    */
   init {
       restartObserver()
   }

    override suspend fun syncData(): com.lorberia.thrive.data.Result<Unit> {
        try {
            val uid = FirebaseAuth.getInstance().uid.toString()
            // firstSuccessOrFailure stops at the first settled result, and dataOrNull turns a
            // Failure into null. A missing or failed copy on either side therefore skips
            // reconciliation.
            val remote = remoteDataSource.getUser(uid).firstSuccessOrFailure().dataOrNull()
            val local = localDataSource.getUser(uid).firstSuccessOrFailure().dataOrNull()
            // Keep whichever copy was updated last and write it through
            if (remote != null && local != null) {
                // The comparison is strict, so equal timestamps keep the local copy. For example,
                // remote 2000 and local 1500 picks remote, while 1000 and 1000 falls to the local
                // branch. Either way updateUser restamps the winner with the current time and
                // writes it to both stores.
                val newerSource = if (remote.lastUpdatedMs > local.lastUpdatedMs) {
                    updateUser(remote)
                    "remote"
                } else {
                    // As in resetLocalData, an empty local active map never blanks remote's (a course migration's paths)
                    updateUser(if (local.active.isEmpty()) local.copy(active = remote.active) else local)
                    "local"
                }

                // Only the case where both copies exist is reported. The map carries both
                // timestamps and both active maps.
                trackUserUpdate("syncData", mapOf(
                    "source" to newerSource,
                    "remoteLastUpdatedMs" to remote.lastUpdatedMs,
                    "localLastUpdatedMs" to local.lastUpdatedMs,
                    "remoteActive" to remote.active,
                    "localActive" to local.active
                ))
            }
            // Success is returned even when nothing was written because one copy was missing.
            return com.lorberia.thrive.data.Result.success(Unit)
        } catch (e: Exception) {
            // Any exception from the reads or the write-through is logged and returned as a
            // Failure instead of being thrown.
            Timber.e(e)
            return com.lorberia.thrive.data.Result.failed(e)
        }
    }
    override suspend fun resetLocalData(): com.lorberia.thrive.data.Result<Unit> {
        val uid = FirebaseAuth.getInstance().uid.toString()
        // Before resetting, check if local user data is newer than remote
        val remoteUser = remoteDataSource
            .getUser(uid)
            .firstSuccessOrFailure()
            .dataOrNull()
        val localUser = localDataSource
            .getUser(uid)
            .firstSuccessOrFailure()
            .dataOrNull()
        // Local wins if remote is absent or strictly older. For example, local 3000 against remote
        // 2500 pushes local up first, while local 2500 against remote 3000 skips the push and the
        // local copy is discarded by deleteAll below.
        if (localUser != null &&
            (remoteUser == null ||
                    localUser.lastUpdatedMs > remoteUser.lastUpdatedMs)
        ) {
            // Local data is newer - update remote before resetting
            val remoteActive = remoteUser?.active ?: emptyMap()
            val localActive = localUser.active
            // A non-empty local map is kept whole. An empty one takes remote's map so that the
            // push does not blank it.
            val mergedActive = if (localActive.isNotEmpty()) localActive else remoteActive
            // This write is awaited before the local store is cleared, and its result is
            // discarded. It goes straight to the remote source rather than through updateUser, so
            // lastUpdatedMs is not restamped.
            remoteDataSource.updateUser(localUser.copy(active = mergedActive)).dataOrNull()

            trackRemoteDataSyncBeforeReset("users", listOf(localUser.id.toString()))
            trackUserUpdate("resetLocalData", mapOf(
                "remoteLastUpdatedMs" to remoteUser?.lastUpdatedMs,
                "localLastUpdatedMs" to localUser.lastUpdatedMs,
                "remoteActive" to remoteUser?.active,
                "localActive" to localUser.active
            ))
        }
        // Clears the local store before it is refilled from the remote copy.
        deleteAll()
        // Reads the remote user again, so that any push made above is what gets reloaded.
        val userResource = remoteDataSource
            .getUser(FirebaseAuth.getInstance().uid.toString(), true)
            .firstSuccessOrFailure()

        Timber.d("resetLocalData-user: ${userResource.dataOrNull()}\nError: ${userResource.exceptionOrNull()?.message}")
        // The try covers only the reload into local storage and the saved offset.
        try {
            when (userResource) {
                is com.lorberia.thrive.data.Result.Success -> {
                    // The UTC offset is saved to shared preferences before the local write. The
                    // result of the local write is not inspected.
                    val user = userResource.data
                    SharedPrefManager.getInstance().saveInitUtcOffset(user.utcOffset)
                    localDataSource.updateUser(user)
                }
                is com.lorberia.thrive.data.Result.Failure ->
                    return com.lorberia.thrive.data.Result.Failure(userResource.exception)
                is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                    return com.lorberia.thrive.data.Result.loadingFromNetwork(userResource.isCacheFetchSuccessful)
                is com.lorberia.thrive.data.Result.Loading.FromCache ->
                    return com.lorberia.thrive.data.Result.loadingFromCache()
            }
        } catch (e: Exception) {
            return com.lorberia.thrive.data.Result.failed(e)
        }
        return com.lorberia.thrive.data.Result.Success(Unit)
    }
    override fun restartObserver(shouldDeleteOld: Boolean){
        val scope = ThriveApplication.applicationScope
        // The delete runs in its own launch and is not awaited before the new mirror job starts.
        if (shouldDeleteOld) scope.launch { localDataSource.deleteAll() }
        // Cancelling first keeps an old collector from writing into the local store alongside the
        // new one.
        observeJob?.cancel()
        observeJob = scope.launch {
            // Non-Success emissions are ignored, so the local copy only ever receives complete
            // user entities.
            launchAwaitingAuth(150L) {
                // Mirror the signed-in user's remote document into the local store
                remoteDataSource.getUser(FirebaseAuth.getInstance().uid.toString(), true).collect { result ->
                    if (result is com.lorberia.thrive.data.Result.Success) localDataSource.updateUser(result.data)
                }
            }
        }
    }

    override fun getUser(uid: String, fetchFromRemote: Boolean): Flow<com.lorberia.thrive.data.Result<UserEntity>> {
        TimeLogger.logMessage { "getUser: $uid" }
        // The remote flow is returned unchanged. The local path wraps collection in a new flow and
        // hands each local emission to GetUserMapCollector together with the outer collector, this
        // repository and the uid.
        return if (fetchFromRemote) {
            remoteDataSource.getUser(uid)
        } else {
            flow { localDataSource.getUser(uid).collect(GetUserMapCollector(this, this@UserRepoImpl, uid)) }
        }
    }
    override suspend fun updateUser(userEntity: UserEntity): com.lorberia.thrive.data.Result<UserEntity> {
        // Mutates the caller's entity. This write time is what syncData and resetLocalData later
        // compare.
        userEntity.lastUpdatedMs = System.currentTimeMillis()
        trackUserUpdate("updateUser", mapOf(
            "active" to userEntity.active,
            "docId" to userEntity.id
        ))
        // The returned value reflects the local write only. The remote write is launched
        // afterwards and its outcome is never reported back. Loading states are rebuilt because
        // Result is parameterised by its data type.
        return when (val result = localDataSource.updateUser(userEntity)) {
            is com.lorberia.thrive.data.Result.Success -> result.also {
                ThriveApplication.applicationScope.launch { remoteDataSource.updateUser(userEntity) }
            }
            is com.lorberia.thrive.data.Result.Failure -> result
            is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                com.lorberia.thrive.data.Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is com.lorberia.thrive.data.Result.Loading.FromCache ->
                com.lorberia.thrive.data.Result.loadingFromCache()
        }
    }
    override suspend fun deleteAll() {
        localDataSource.deleteAll()
    }
    /**
     * Follows the same local-first pattern as updateUser. The key and value are passed through
     * unchanged to both sources, but no timestamp is stamped.
     */
    override suspend fun updateUserField(userId: String,key: String,value: Any): com.lorberia.thrive.data.Result<Unit> {
        return when (val result = localDataSource.updateUserField(userId, key, value)) {
            is com.lorberia.thrive.data.Result.Success -> result.also {
                ThriveApplication.applicationScope.launch { remoteDataSource.updateUserField(userId, key, value) }
            }
            is com.lorberia.thrive.data.Result.Failure -> result
            is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                com.lorberia.thrive.data.Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is com.lorberia.thrive.data.Result.Loading.FromCache ->
                com.lorberia.thrive.data.Result.loadingFromCache()
        }
    }
    override suspend fun populateLocalData(uid: String): com.lorberia.thrive.data.Result<UserEntity> {
        val remoteUser = remoteDataSource.getUser(uid)
        // On Success the remote entity is written locally and that remote result is returned. The
        // outcome of the local write is not inspected.
        return when (val result = remoteUser.firstSuccessOrFailure()) {
            is com.lorberia.thrive.data.Result.Success -> {
                localDataSource.updateUser(result.data)
                result
            }
            is com.lorberia.thrive.data.Result.Failure -> result
            is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                com.lorberia.thrive.data.Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is com.lorberia.thrive.data.Result.Loading.FromCache ->
                com.lorberia.thrive.data.Result.loadingFromCache()
        }
    }
    /**
     * Runs inside the caller's Firestore Transaction. The remote source records the details on the
     * transaction, then the local source is called with the same transaction. The remote result is
     * returned, and the local call runs whatever that result was.
     */
    override suspend fun Transaction.setUserPersonalDetails(email: String, name: String, photoUrl: String,
                                                            id: String): com.lorberia.thrive.data.Result<Transaction> {
        return with(remoteDataSource) {
            this@setUserPersonalDetails.setUserPersonalDetails(email, name, photoUrl, id)
        }.also {
            with(localDataSource) {
                this@setUserPersonalDetails.setUserPersonalDetails(email, name, photoUrl, id)
            }
        }
    }
    /**
     * Local-first. The preference map, including null values, is forwarded unchanged to the remote
     * write.
     */
    override suspend fun setUserPreference(userPreference: Map<String, String?>, documentId: String): com.lorberia.thrive.data.Result<Unit> {
        return when (val result = localDataSource.setUserPreference(userPreference, documentId)) {
            is com.lorberia.thrive.data.Result.Success -> result.also {
                ThriveApplication.applicationScope.launch { remoteDataSource.setUserPreference(userPreference, documentId) }
            }
            is com.lorberia.thrive.data.Result.Failure -> result
            is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                com.lorberia.thrive.data.Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is com.lorberia.thrive.data.Result.Loading.FromCache ->
                com.lorberia.thrive.data.Result.loadingFromCache()
        }
    }
    /**
     * Remote is written and awaited before local. Only a thrown exception stops the local write,
     * because the value returned by the remote call is not inspected.
     */
    override suspend fun setMaxMedPoint(uid: String, documentId: String, maxMedPoints: Int): com.lorberia.thrive.data.Result<Unit> {
        return try {
            remoteDataSource.setMaxMedPoint(uid, documentId, maxMedPoints)
            localDataSource.setMaxMedPoint(uid, documentId, maxMedPoints)
            com.lorberia.thrive.data.Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            com.lorberia.thrive.data.Result.failed(e)
        }
    }

    override suspend fun setCohortStatus(uid: String, articleCohort: ArticleCohortStatus, meditationCohort: MeditationCohortStatus): com.lorberia.thrive.data.Result<Unit> {
        // apply returns the local result but launches the remote write regardless of whether the
        // local write succeeded.
        return localDataSource.setCohortStatus(uid, articleCohort, meditationCohort).apply {
            ThriveApplication.applicationScope.launch { remoteDataSource.setCohortStatus(uid, articleCohort, meditationCohort) }
        }
    }
    override suspend fun addTaskPoints(uid: String, articlePoints: Int, meditationPoints: Int): com.lorberia.thrive.data.Result<Unit> {
        // As with setCohortStatus, the remote points are added even when the local add fails. This
        // launch uses the Dispatchers.Default context.
        return localDataSource.addTaskPoints(uid, articlePoints, meditationPoints).apply {
            ThriveApplication.applicationScope.launch(Dispatchers.Default) { remoteDataSource.addTaskPoints(uid, articlePoints, meditationPoints) }
        }
    }
    override suspend fun addCustomRitualParameters(uid: String, anchors: List<String>, locations: List<String>): com.lorberia.thrive.data.Result<Unit> {
        return when (val result = localDataSource.addCustomRitualParameters(uid, anchors, locations)) {
            is com.lorberia.thrive.data.Result.Success -> result.also {
                ThriveApplication.applicationScope.launch { remoteDataSource.addCustomRitualParameters(uid, anchors, locations) }
            }
            is com.lorberia.thrive.data.Result.Failure -> result
            is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                com.lorberia.thrive.data.Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is com.lorberia.thrive.data.Result.Loading.FromCache ->
                com.lorberia.thrive.data.Result.loadingFromCache()
        }
    }
    /**
     * The journey type, document id and id are forwarded unchanged to both sources.
     */
    override suspend fun setActive(journeyTypeModel: JourneyTypeModel, documentId: String, id: String): com.lorberia.thrive.data.Result<Unit> {
        trackUserUpdate("setActiveBatch", mapOf(
            "type" to journeyTypeModel.type,
            "documentId" to documentId,
            "id" to id
        ))
        return when (val result = localDataSource.setActive(journeyTypeModel, documentId, id)) {
            is com.lorberia.thrive.data.Result.Success -> result.also {
                ThriveApplication.applicationScope.launch { remoteDataSource.setActive(journeyTypeModel, documentId, id) }
            }
            is com.lorberia.thrive.data.Result.Failure -> result
            is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                com.lorberia.thrive.data.Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is com.lorberia.thrive.data.Result.Loading.FromCache ->
                com.lorberia.thrive.data.Result.loadingFromCache()
        }
    }
    /**
     * Sets both journeys in one call on each source. The remote call is launched only after the
     * local one returns Success.
     */
    override suspend fun setActiveBatch(meditationJourneyId: String, articleJourneyId: String, id: String): com.lorberia.thrive.data.Result<Unit> {
        trackUserUpdate("setActiveBatch", mapOf(
            "meditationJourneyId" to meditationJourneyId,
            "articleJourneyId" to articleJourneyId,
            "id" to id
        ))
        return when (val result = localDataSource.setActiveBatch(meditationJourneyId, articleJourneyId, id)) {
            is com.lorberia.thrive.data.Result.Success -> result.also {
                ThriveApplication.applicationScope.launch { remoteDataSource.setActiveBatch(meditationJourneyId, articleJourneyId, id) }
            }
            is com.lorberia.thrive.data.Result.Failure -> result
            is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                com.lorberia.thrive.data.Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is com.lorberia.thrive.data.Result.Loading.FromCache ->
                com.lorberia.thrive.data.Result.loadingFromCache()
        }
    }
   /**
    * Writes only to the local store. No remote call is made and nothing is returned to the caller.
    */
   override suspend fun setActiveInLocal(meditationJourneyId: String, articleJourneyId: String, uid: String){
       trackUserUpdate("setActiveInLocal", mapOf(
           "meditationJourneyId" to meditationJourneyId,
           "articleJourneyId" to articleJourneyId
       ))
       return localDataSource.setActiveInLocal(meditationJourneyId,articleJourneyId, uid)
   }
    /**
     * Local-first. The remote write runs on Dispatchers.Default and is started only when the local
     * update succeeds.
     */
    override suspend fun updateArticleCohortStatus(uid: String, articleCohortStatus: ArticleCohortStatus): com.lorberia.thrive.data.Result<Unit> {
        return when (val result = localDataSource.updateArticleCohortStatus(uid, articleCohortStatus)) {
            is com.lorberia.thrive.data.Result.Success -> result.also {
                ThriveApplication.applicationScope.launch(Dispatchers.Default) { remoteDataSource.updateArticleCohortStatus(uid, articleCohortStatus) }
            }
            is com.lorberia.thrive.data.Result.Failure -> result
            is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                com.lorberia.thrive.data.Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is com.lorberia.thrive.data.Result.Loading.FromCache ->
                com.lorberia.thrive.data.Result.loadingFromCache()
        }
    }
    /**
     * Local-first. The goals list is passed as given, and the remote write is launched only on
     * local Success.
     */
    override suspend fun updateSelectedGoals(uid: String, selectedGoals: List<String>): com.lorberia.thrive.data.Result<Unit> {
        return when (val result = localDataSource.updateSelectedGoals(uid, selectedGoals)) {
            is com.lorberia.thrive.data.Result.Success -> result.also {
                ThriveApplication.applicationScope.launch { remoteDataSource.updateSelectedGoals(uid, selectedGoals) }
            }
            is com.lorberia.thrive.data.Result.Failure -> result
            is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                com.lorberia.thrive.data.Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is com.lorberia.thrive.data.Result.Loading.FromCache ->
                com.lorberia.thrive.data.Result.loadingFromCache()
        }

    }
    /**
     * The status string is stored as given. As elsewhere, the remote write is launched only on
     * local Success.
     */
    override suspend fun updateDarkModeStatus(uid: String, status: String): com.lorberia.thrive.data.Result<Unit> {
        return when (val result = localDataSource.updateDarkModeStatus(uid, status)) {
            is com.lorberia.thrive.data.Result.Success -> result.also {
                ThriveApplication.applicationScope.launch { remoteDataSource.updateDarkModeStatus(uid, status) }
            }
            is com.lorberia.thrive.data.Result.Failure -> result
            is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
                com.lorberia.thrive.data.Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is com.lorberia.thrive.data.Result.Loading.FromCache ->
                com.lorberia.thrive.data.Result.loadingFromCache()
        }
    }
    /**
     * Field and collection names shared by the data sources.
     */
    companion object {
        const val USERS = "users"
        const val USER_PREFERENCES = "userPreferences"
        const val EMAIL = "email"
        const val UID = "uid"
        const val NAME = "name"
        const val PHOTO_URL = "photoUrl"
        const val ACTIVE = "active"

        const val USER_LOCAL_KEY = "USER_LOCAL_KEY"
        const val PATH_MEDITATION_COHORT = "meditationCohortStatus"
        /**
         * These dotted values use Firestore's field-path form, naming fields nested inside the
         * cohort status maps.
         */
        const val PATH_MED_POINTS = "meditationCohortStatus.currentPoints"
        const val PATH_MAX_MED_POINTS = "meditationCohortStatus.maxMeditationPoints"
        const val PATH_ARTICLE_COHORT = "articleCohortStatus"
        const val KEY_MAX_MED_POINTS = "maxMeditationPoints"
        const val PATH_ARTICLE_POINTS = "articleCohortStatus.currentPoints"
    }


    /**
     * Every caller shares the one analytics event name userDataUpdate. The map is sent as that
     * event's parameters, so the map contents are what distinguish one update from another.
     */
    internal fun trackUserUpdate(functionName: String,data:Map<String,Any?>) {
        AnalyticsManager.trackEvent("userDataUpdate",data)
    }
}
