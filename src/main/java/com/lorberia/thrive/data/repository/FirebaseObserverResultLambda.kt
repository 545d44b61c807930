/*
 * Bridges the Firestore snapshot listener into a callbackFlow and collects it with the result
 * collector, which writes onto the shared producer scope. Each listener callback becomes one pair
 * of snapshot and error. Collection keeps running while the listener is registered.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class FirebaseObserverResultLambda(
    private val repository: FirebaseBaseRepository<*>,
    private val queryBuilder: (CollectionReference) -> Query,
    private val scope: ProducerScope<Result<*>>,
    private val entityClass: Class<*>
) : suspend (CoroutineScope) -> Result.Success<Unit> {

    override suspend fun invoke(coroutineScope: CoroutineScope): Result.Success<Unit> {
        // This runs before any listener is attached, so its outcome comes before any snapshot is
        // delivered.
        repository.runNetworkCheck()
        // Snapshot updates are turned into a flow and handed to the collector
        callbackFlow<Pair<QuerySnapshot?, Exception?>> {
            // The query is built from the repository's collection at this point, so each invoke
            // registers a new listener.
            val registration = repository.firebaseCollection
                .run(queryBuilder)
                .addSnapshotListener { querySnapshot, error ->
                    trySend(querySnapshot to error)
                }
            // awaitClose keeps the producer open until collection is cancelled. It then removes
            // the listener, so no more callbacks arrive.
            awaitClose { registration.remove() }
        }.collect(FirebaseObserverResultCollector(scope, entityClass))
        return Result.success(Unit)
    }
}
