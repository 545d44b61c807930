/*
 * Keeps a local item store in step with a remote source and serves reads from the local side.
 * Reads use the local flow and fall back to the remote source only when the cache reports empty.
 * resetLocalData wipes and refills the store once, while restartObserver runs a long-lived
 * collection on the application scope that saves each successful remote emission. observeJob holds
 * that collection so a restart cancels the previous one.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AsyncResult
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.game.GameItemEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.source.local.GameItemLocalDataSource
import com.lorberia.thrive.data.source.remote.GameItemRemoteDataSource
import com.lorberia.thrive.domain.repository.GameItemRepo
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job
import timber.log.Timber

class GameItemRepoImpl @Inject constructor(
    val localDataSource: GameItemLocalDataSource,
    val remoteDataSource: GameItemRemoteDataSource
) : GameItemRepo {

    private var observeJob: Job? = null

    /**
     * Each local emission passes through unchanged unless it is a failure carrying
     * AtomException.CacheEmpty; only then is the remote flow collected, reduced by
     * firstSuccessOrFailure, and emitted in place of the failure.
     */
    override suspend fun get(): Flow<Result<List<GameItemEntity>>> = localDataSource.get().map { result ->
        if (result is Result.Failure && result.exception is AtomException.CacheEmpty) {
            remoteDataSource.get().firstSuccessOrFailure()
        } else result
    }

    override fun getAsync(): AsyncResult<List<GameItemEntity>> = localDataSource.getAsync()

    /**
     * Local items are deleted before the remote fetch, so a failed fetch leaves the store empty
     * and returns that failure.
     */
    override suspend fun resetLocalData(): Result<Unit> {
        //Delete all the old items first
        deleteAll()

        //Fetch From Remote DataSource
        val result = remoteDataSource.get().firstSuccessOrFailure()
        // An exception thrown while saving becomes a failed result instead of propagating, and
        // items saved before it stay stored.
        return try {
            when (result) {
                is Result.Success -> {
                    //Store the new items in the local Db
                    result.data.forEach { shopItem ->
                        localDataSource.save(shopItem)
                    }
                    Result.Success(Unit)
                }
                is Result.Failure -> {
                    Result.Failure(result.exception)
                }
                is Result.Loading.FromNetwork -> {
                    Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                }
                is Result.Loading.FromCache -> {
                    Result.loadingFromCache()
                }
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }

    /**
     * Observes for all changes in the remote location and updates the local db
     */
    override fun restartObserver(shouldDeleteOld: Boolean) {
        val externalScope = ThriveApplication.scope

        if (shouldDeleteOld) {
            externalScope.launch {
                localDataSource.deleteAll()
            }
        }

        // Cancel the old flow collection job
        observeJob?.cancel()

        // The previous job was cancelled just above, so at most one remote collection started here
        // runs at a time.
        observeJob = externalScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.IO) {
                // Polls every 150 ms until a signed-in user exists, and the remote collection
                // starts only after that.
                while (FirebaseAuth.getInstance().currentUser?.uid == null) {
                    Timber.d("Waiting for user to login")
                    delay(150L)
                }
            }

            val uid = requireNotNull(FirebaseAuth.getInstance().currentUser).uid

            remoteDataSource.get().collect { result ->
                withContext(EmptyCoroutineContext) {
                    // Successes are saved item by item, failures are logged while collection keeps
                    // going, and loading states are ignored.
                    when (result) {
                        is Result.Success -> {
                            result.data.forEach {
                                localDataSource.save(it)
                            }
                        }

                        is Result.Failure -> {
                            CrashLogger.logCrash(result.exception)
                            Timber.d(result.exception)
                        }

                        is Result.Loading -> {
                            // Do nothing
                        }
                    }
                }
            }
        }
    }

    init {
        // Starts observing as soon as the repository is constructed, with the default value of
        // shouldDeleteOld.
        restartObserver()
    }

    override suspend fun deleteAll() {
        localDataSource.deleteAll()
    }
}
