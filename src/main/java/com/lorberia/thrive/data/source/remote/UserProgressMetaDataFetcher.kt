/*
 * Runs one remote read of a user's progress metadata into a producer scope: after a network check,
 * it collects a snapshot flow of documents whose uid matches into a collector built with that
 * scope. Any exception along the way is logged and sent to the scope as an error instead of being
 * thrown.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber
import com.lorberia.thrive.data.sendError

internal class UserProgressMetaDataFetcher(
    private val repository: FirebaseBaseRepository<*>,
    private val scope: ProducerScope<Result<UserProgressMetaDataEntity>>,
    private val entityClass: Class<*>,
    private val uid: String,
) {
    suspend fun run() {
        Timber.d("Remote calls")

        val result: Result<Unit> = try {
            // If this check throws, no query is made and the failure path below takes over.
            repository.runNetworkCheck()

            // List entities and single entities are collected by different collectors.
            if (Iterable::class.java.isAssignableFrom(UserProgressMetaDataEntity::class.java)) {
                snapshotFlow(repository.firebaseCollection.whereEqualTo("uid", uid))
                    .collect(UserProgressMetaDataCollector(scope, entityClass))
            } else {
                snapshotFlow(repository.firebaseCollection.whereEqualTo("uid", uid))
                    .collect(UserProgressMetaDataCacheCollector(scope, entityClass))
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            // A failure is the only outcome this method sends to the scope itself; success sends
            // nothing from here.
            Result.failed(e)
        }
        // Failures are forwarded to the producer scope.
        when (result) {
            is Result.Success -> Result.Success(result.data)
            is Result.Failure -> result.exception.sendError(scope)
            is Result.Loading.FromNetwork ->
                Unit
            is Result.Loading.FromCache -> Unit
        }
    }
}
