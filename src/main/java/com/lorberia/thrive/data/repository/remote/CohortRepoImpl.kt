/*
 * Keeps a local cohort store in step with the remote cohort source, while callers read cohorts
 * only from the local store. Building the repository starts a background observer on the
 * application scope. That observer waits until a user is signed in, then collects the remote
 * cohort flow. On each successful emission it writes every cohort locally and records in shared
 * preferences that cohorts have been fetched. resetLocalData instead clears the local store and
 * refills it once from the remote source.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.cohort.CohortEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.source.local.CohortLocalDataSource
import com.lorberia.thrive.data.source.remote.CohortRemoteDataSource
import com.lorberia.thrive.domain.repository.CohortRepo
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class CohortRepoImpl @Inject constructor(
    private val localDataSource: CohortLocalDataSource,
    private val remoteDataSource: CohortRemoteDataSource
): CohortRepo {

    /**
     * Handle to the current sync coroutine, kept so that a restart cancels the old collector
     * before launching its replacement.
     */
    private var observeJob: Job? = null

    init{
        // Sync starts as soon as the repository is constructed, so injecting it is enough to begin
        // filling local storage.
        restartObserver()
    }

    override suspend fun deleteAll() {
        localDataSource.deleteAll()
    }

    override suspend fun resetLocalData(): Result<Unit> {
        deleteAll()

        // Takes one settled result rather than observing the flow; since local data was cleared
        // just above, a failure leaves local storage empty.
        val result = remoteDataSource.getAllAvailableCohorts().firstSuccessOrFailure(false)
        return try {
            when(result){
                is Result.Success -> {
                    // Cohorts are written one at a time; an exception from any write is caught
                    // below and returned as a failure, while earlier writes stay in place.
                    result.data.forEach {
                        localDataSource.updateCohort(it)
                    }
                    Result.Success(data = Unit)
                }
                is Result.Failure -> Result.Failure(exception = result.exception)
                is Result.Loading.FromNetwork ->
                    Result.loadingFromNetwork(isCacheFetchSuccessful = result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        }catch (e: Exception){
            Result.failed(exception = e)
        }
    }

    override fun restartObserver(
        shouldDeleteOld: Boolean
    ) {
        val backgroundThreadScope = ThriveApplication.appScope
        // When this flag is set, the wipe runs in its own coroutine and is not awaited before the
        // new observer is launched.
        if(shouldDeleteOld){
            backgroundThreadScope.launch {
                localDataSource.deleteAll()
            }
        }

        observeJob?.cancel()
        observeJob = backgroundThreadScope.launch(Dispatchers.IO) {
            // sync only if we have a user logged in, else keep checking till
            // user is logged in
            withContext(Dispatchers.IO){
                // Polls every 150 ms with no timeout, so the job stays in this loop until someone
                // signs in or the job is cancelled.
                while(true){
                    if(FirebaseAuth.getInstance().currentUser?.uid != null){

                        break
                    }
                    Timber.d("Waiting for user to login")
                    delay(150L)
                }
            }

            val uid: String = requireNotNull(FirebaseAuth.getInstance().currentUser).uid
            // track any data changes and update local data
            remoteDataSource.getAllAvailableCohorts()
                .collect{ result ->
                    when(result){
                        is Result.Success -> {
                            withContext(EmptyCoroutineContext) {
                                result.data.forEach {
                                    localDataSource.updateCohort(it)
                                }
                                val sharedPrefs = SharedPrefManager.getInstance()
                                // Runs only after every cohort in this emission has been written
                                // without throwing, so the flag is set only after a successful
                                // local update.
                                sharedPrefs.markLocalDataFetched(
                                    SharedPrefManager.LocalDataSource.COHORTS
                                )
                            }
                        }
                        is Result.Failure -> {
                            withContext(EmptyCoroutineContext){
                                Timber.d(result.exception)
                            }
                        }
                        is Result.Loading -> {
                            // Loading emissions change nothing, so local data keeps its previous
                            // contents.
                            withContext(EmptyCoroutineContext) {
                            }
                        }
                    }
                }
        }
    }

    override fun getAllAvailableCohorts(): Flow<Result<List<CohortEntity>>> {
        // Remote changes reach callers only through the observer writing them into this local
        // flow.
        return localDataSource.getAllAvailableCohorts()
    }
}
