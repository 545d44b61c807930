/*
 * Runs the repository's network check, then collects a Firestore snapshot flow over the collection
 * filtered to the current user's uid, handing each snapshot to a collector that sends results on
 * the given channel.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope

class UserJourneysCacheObserver(
    private val repository: FirebaseBaseRepository<*>,
    private val scope: ProducerScope<Result<List<UserJourneyEntity>>>,
    private val entityClass: Class<*>
) {
    /**
     * collect suspends run until the flow finishes, so Success(Unit) is returned only after that;
     * exceptions from the check or the flow are not caught here and reach the caller.
     */
    suspend fun run() : Result.Success<Unit>{
            repository.runNetworkCheck()
            // A list result is always iterable, so the list collector is the one normally used
            if (Iterable::class.java.isAssignableFrom(List::class.java)) snapshotFlow(
                repository.firebaseCollection.whereEqualTo(
                    "uid",
                    FirebaseAuth.getInstance().currentUser?.uid
                )
            ).collect(
                UserJourneysCollector(scope, entityClass)
            )
            else snapshotFlow(
                repository.firebaseCollection.whereEqualTo(
                    "uid",
                    FirebaseAuth.getInstance().currentUser?.uid
                )
            )
                .collect(
                    CacheFirstJourneysCollector(scope, entityClass)
                )
            return Result.success(Unit)
        }

}
