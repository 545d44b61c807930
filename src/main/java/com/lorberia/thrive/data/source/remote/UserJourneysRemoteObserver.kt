/*
 * Builds the same uid-filtered snapshot query as the cache observer but collects it with
 * NetworkJourneysCollector inside a try/catch. Any exception from the network check or the
 * collection is logged, wrapped as a failure and sent on the channel through sendFailure.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

/**
 * Holds the repository, channel and entity class only to build the query and the collector; it
 * keeps no other state.
 */
class UserJourneysRemoteObserver(
    private val repository: FirebaseBaseRepository<*>,
    private val scope: ProducerScope<Result<List<UserJourneyEntity>>>,
    private val entityClass: Class<*>
) {
    suspend fun observe() {
        Timber.d("Remote calls")
        try {
            repository.runNetworkCheck()
            // A list result is always iterable, so the list collector is the one normally used
            if (Iterable::class.java.isAssignableFrom(List::class.java)) snapshotFlow(
                repository.firebaseCollection.whereEqualTo(
                    "uid",
                    FirebaseAuth.getInstance().currentUser?.uid
                )
            ).collect(
                NetworkJourneysCollector(scope, entityClass)
            )
            else snapshotFlow(
                repository.firebaseCollection.whereEqualTo(
                    "uid",
                    FirebaseAuth.getInstance().currentUser?.uid
                )
            )
                .collect(
                    FallbackJourneysCollector(scope, entityClass)
                )
            // Reached only when collection ends without throwing.
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }.let {
            // Only the Failure branch acts on the channel; the other branches just rebuild a
            // Result value.
            when (it) {
                is Result.Success -> {
                    Result.Success(it.data)
                }
                is Result.Failure -> {
                    // This is the same sendFailure path that NetworkJourneysCollector uses for
                    // snapshot errors.
                    sendFailure(it.exception, scope)
                }
                is Result.Loading.FromNetwork -> {
                    Result.loadingFromNetwork(it.isCacheFetchSuccessful)
                }
                is Result.Loading.FromCache -> {
                    Result.loadingFromCache()
                }
            }
        }
    }
}
