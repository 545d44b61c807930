/*
 * Observes journey documents whose active field is true, passing each snapshot to a journey
 * collector built with the producer scope. Any exception from the network check or the collection
 * is logged, wrapped as a failed Result and sent to the scope as an error.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber
import com.lorberia.thrive.data.sendError

internal suspend fun FirebaseBaseRepository<*>.observeJourneyCollectionResult(
    scope: ProducerScope<Result<List<JourneysEntity>>>,
    entityClass: Class<JourneysEntity>
) {
    Timber.d("Remote calls")

    val result = try {
        // Runs first, so a failing check skips the subscription and goes straight to the catch
        // block.
        runNetworkCheck()

        firebaseCollection
            .whereEqualTo("active", true)
            .snapshotFlow()
            .collect(
                // The result type is a List, so snapshots are collected as a collection
                if (Iterable::class.java.isAssignableFrom(List::class.java)) {
                    journeyCollectorList(scope, entityClass)
                } else {
                    journeyCollectorIterable(scope, entityClass)
                }
            )

        // Reached only once the snapshot flow completes, because collect suspends until then.
        Result.success(Unit)
    } catch (exception: Exception) {
        Timber.e(exception)
        Result.failed<Unit>(exception)
    }

    when (result) {
        is Result.Success -> Result.Success(result.data)
        is Result.Failure -> result.exception.sendError(scope)
        is Result.Loading.FromNetwork -> Unit
        is Result.Loading.FromCache -> Unit
    }
}
