/*
 * Runs the repository's network check, then listens to Firestore for one journey matching both uid
 * and journeyId, routing each snapshot into a collector that pushes results into the caller's
 * producer scope; which collector is used depends on whether UserJourneyEntity is Iterable.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope

suspend fun collectJourneyById(
    repository: FirebaseBaseRepository<*>,
    scope: ProducerScope<Result<UserJourneyEntity>>,
    entityClass: Class<UserJourneyEntity>,
    uid: String,
    journeyId: String
): Result.Success<Unit> {
    repository.runNetworkCheck()

    val isList = Iterable::class.java.isAssignableFrom(UserJourneyEntity::class.java)

    val query = repository.firebaseCollection
        .whereEqualTo("uid", uid)
        .whereEqualTo("journeyId", journeyId)
        .limit(1)

    // Each collect suspends until the snapshot flow completes, so the return below is reached only
    // after listening ends.
    if (isList) {
        query.snapshotFlow()
            .collect(JourneyListCollector(scope, entityClass))
    } else {
        query.snapshotFlow()
            .collect(JourneySingleCollector(scope, entityClass))
    }
    return Result.success(Unit)
}
