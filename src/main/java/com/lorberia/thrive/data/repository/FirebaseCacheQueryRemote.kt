/*
 * Forces a server-only refresh through the repository's firebaseQuery, passing along the stored
 * entity class and query builder. The returned value is discarded, so only whether the call fails
 * matters.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import com.lorberia.thrive.data.Result

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

final class FirebaseCacheQueryRemote(val thisFirebaseCacheQuery: FirebaseBaseRepository<*>, val entityClass: Class<*>, val queryBuilder: (CollectionReference) -> Query) {

    // Refreshes the data from the server; failures are only logged.
    suspend inline fun <reified T> invoke(scope: CoroutineScope) {
        Timber.d("Remote calls")
        try {
            // The cast makes any non-Success result throw ClassCastException, so it ends in the
            // catch like a thrown error.
            thisFirebaseCacheQuery.firebaseQuery<T>(
                entityClass = entityClass,
                queryBuilder = queryBuilder,
                remoteOnly = true
            ) as Result.Success<*>
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }
}
