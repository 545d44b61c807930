/*
 * Runs a one-shot Firestore query and parses the result either as a list of entities or as a
 * single entity. Which one depends on the reified return type. It uses a server-only or default
 * source, as set by the caller.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

class FirebaseQueryLambda(
    val repository: FirebaseBaseRepository<*>,
    val entityClass: Class<*>,
    val queryBuilder: (CollectionReference) -> Query,
    val remoteOnly: Boolean
) {

    /**
     * The function is inline with a reified T, so T::class.java can be checked at run time. Only
     * the raw class is seen, so List<Task> is tested as List.
     */
    suspend inline fun <reified T> invoke(coroutineScope: CoroutineScope): Result.Success<T> {
        repository.runNetworkCheck()
        // When remoteOnly is true, Source.SERVER skips the local cache. Otherwise DEFAULT lets
        // Firestore fall back to cached data.
        val source = if (remoteOnly) Source.SERVER else Source.DEFAULT
        val query = repository.firebaseCollection.run(queryBuilder)
        // A list result parses every document, otherwise only the first one is used
        return if (List::class.java.isAssignableFrom(T::class.java)) {
            // For a list type such as List<Task>, every document is parsed and the list is cast to
            // T unchecked.
            Result.success(
                FirebaseResponseParserDeprecated.parseQuerySnapshot(query.get(source).await(), entityClass) as T
            )
        } else {
            // An empty result throws NoDocumentFound instead of returning a failure, so the caller
            // must catch it.
            val snapshot = query.get(source).await().documents.firstOrNull()
                ?: throw AtomException.NoDocumentFound("")
            Result.success(FirebaseResponseParserDeprecated.parseDocument(snapshot, entityClass) as T)
        }
    }
}
