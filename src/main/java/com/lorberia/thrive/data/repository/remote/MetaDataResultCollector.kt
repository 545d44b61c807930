/*
 * Routes each user-progress metadata result from a flow to one of two downstream collectors. A
 * success is saved to shared preferences, logged and forwarded to successCollector. A failure
 * caused by an empty cache triggers a remote fetch; its success is written to the local data
 * source and forwarded to failureCollector, and its failure is forwarded there too. Other failures
 * are only logged, and loading results reach neither collector.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.store.SharedPrefManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import timber.log.Timber

class MetaDataResultCollector(
  private val dispatcher: CoroutineContext,
  private val successCollector: FlowCollector<Result<UserProgressMetaDataEntity>>,
  private val repo: UserProgressRepoImpl,
  private val uid: String,
  private val failureCollector: FlowCollector<Result<UserProgressMetaDataEntity>>
) : FlowCollector<Result<UserProgressMetaDataEntity>> {

  /**
   * Each branch switches to dispatcher before it touches storage, logging or a downstream
   * collector.
   */
  override suspend fun emit(result: Result<UserProgressMetaDataEntity>) {
    if (result is Result.Success) {
      withContext(dispatcher) {
        val progressMetaDataEntity = result.data
        SharedPrefManager.getInstance().saveUserProgress(progressMetaDataEntity)
        TimeLogger.logMessage(MetaDataFlowSuccessMessage)
        successCollector.emit(Result.success(progressMetaDataEntity))
      }
      return
    }
    if (result is Result.Failure) {
      withContext(dispatcher) {
        val exception = result.exception
        Timber.d(exception)
        // Nothing cached yet: fetch from remote, store it locally and pass it on
        if (exception is AtomException.CacheEmpty) {
          // The when value is discarded; Success writes locally then emits, Failure is emitted
          // as is.
          coroutineScope {
            // The two Loading branches of the remote result emit nothing, so failureCollector only
            // ever sees a success or a failure.
            when (val progressResult = repo.remoteDataSource
              .observeUserProgressMetaData(uid)
              .firstSuccessOrFailure(false)) {
              is Result.Success -> {
                // The local write finishes before the data is emitted, so downstream code runs
                // after the store holds the fetched entity.
                repo.localDataSource.createUserProgress(progressResult.data)
                failureCollector.emit(Result.success(progressResult.data))
                progressResult
              }
              is Result.Failure -> {
                failureCollector.emit(progressResult)
                progressResult
              }
              is Result.Loading.FromNetwork -> {
                Unit
              }
              is Result.Loading.FromCache -> {
                Unit
              }
            }
          }
        }
      }
      return
    }
    if (result is Result.Loading) {
      // This only switches context; no value reaches either collector.
      withContext(dispatcher) {}
    }
  }
}
