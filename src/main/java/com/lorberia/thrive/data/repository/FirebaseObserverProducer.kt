/*
 * Serves as the body of a producer-style flow builder. Given the producer scope, it runs the whole
 * observe pipeline on the Default dispatcher, where the collect lambda, the result lambda and the
 * collector all write to that one scope.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

class FirebaseObserverProducer(
    private val repository: FirebaseBaseRepository<*>,
    private val queryBuilder: (CollectionReference) -> Query,
    private val entityClass: Class<*>
) : suspend (ProducerScope<Result<*>>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Result<*>>) {
        // withContext suspends for as long as the snapshot listener stays registered, which keeps
        // the producer alive while updates arrive.
        withContext(Dispatchers.Default) {
            FirebaseObserverCollectLambda(repository, queryBuilder, scope, entityClass).invoke(this)
        }
    }
}
