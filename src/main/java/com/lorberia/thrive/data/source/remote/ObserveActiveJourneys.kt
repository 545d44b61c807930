package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope

/**
 * Observes the active entries of the repository's collection and forwards them to [channelFlow].
 */
suspend fun FirebaseBaseRepository<*>.observeActiveJourneys(
    channelFlow: ProducerScope<Result<List<JourneysEntity>>>,
    entityClass: Class<*>,
): Result.Success<Unit> {
    runNetworkCheck()

    // Collection suspends here until the snapshot flow ends or the coroutine is cancelled.
    val flow = snapshotFlow(firebaseCollection.whereEqualTo("active", true))

    // List results go through the list collector; anything else through the single-document one.
    if (Iterable::class.java.isAssignableFrom(List::class.java)) {
        flow.collect(ListSnapshotCollector(channelFlow, entityClass))
    } else {
        flow.collect(FailureSnapshotCollector(channelFlow, entityClass))
    }

    // Success only means collection finished; the journeys themselves went through channelFlow.
    return Result.success(Unit)
}
