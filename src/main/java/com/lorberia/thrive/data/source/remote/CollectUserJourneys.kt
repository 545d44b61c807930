/*
 * Listens to Firestore documents whose uid field equals the given uid and passes each snapshot to
 * a collector that writes journey lists into the caller's producer channel. The network check runs
 * first, and success is returned only after the snapshot flow stops being collected.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope

suspend fun FirebaseBaseRepository<*>.collectUserJourneys(
    channel: ProducerScope<Result<List<UserJourneyEntity>>>,
    entityClass: Class<*>,
    uid: String
): Result.Success<Unit> {

    runNetworkCheck()
    when {
        Iterable::class.java.isAssignableFrom(List::class.java) -> {
            firebaseCollection
                .whereEqualTo("uid", uid)
                .snapshotFlow()
                .collect(UserJourneysCollector(channel, entityClass))
        }
        else -> {
            firebaseCollection
                .whereEqualTo("uid", uid)
                .snapshotFlow()
                .collect(UserJourneysFallbackCollector(channel, entityClass))
        }
    }
    // This line runs only after collect returns, which happens when the snapshot flow completes.
    return Result.success(Unit)

}
