/*
 * Runs the live snapshot observer inside the caller's coroutine and turns any exception it throws
 * into an error on the producer scope. The try expression yields either the observer's own success
 * value or a failed result. The following when forwards only failures, through sendError, to the
 * same channel the observer writes its snapshots to, so subscribers see errors and data on one
 * stream.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber
import com.lorberia.thrive.data.sendError

class FirebaseObserverCollectLambda(
    private val repository: FirebaseBaseRepository<*>,
    private val queryBuilder: (CollectionReference) -> Query,
    private val scope: ProducerScope<Result<*>>,
    private val entityClass: Class<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        Timber.d("Remote calls")
        try {
            FirebaseObserverResultLambda(repository, queryBuilder, scope, entityClass).invoke(coroutineScope)
        } catch (ex: Exception) {
            // This catches anything thrown by the network check, the query builder or the
            // collection. The exception is logged and then wrapped, so the observer ends without
            // rethrowing to the producer.
            Timber.e(ex)
            Result.failed(ex)
        }.also { result ->
            when (result) {
                is Result.Success<*> -> Result.Success(result.data)
                is Result.Failure -> result.exception.sendError(scope)
                is Result.Loading.FromNetwork -> Unit
                is Result.Loading.FromCache -> Unit
            }
        }
    }
}
