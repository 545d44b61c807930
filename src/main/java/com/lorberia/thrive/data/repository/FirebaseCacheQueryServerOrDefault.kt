/*
 * Runs a repository query once, after the repository's network check, and shapes the result by the
 * requested type T: a List type gets all documents parsed, any other type only the first.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

final class FirebaseCacheQueryServerOrDefault(val repository: FirebaseBaseRepository<*>, val entityClass: Class<*>, val queryBuilder: (CollectionReference) -> Query, val remoteOnly: Boolean) {

    // Runs the query and parses either the whole result or only its first document.
    suspend inline fun <reified T> invoke(scope: CoroutineScope): T {
        repository.runNetworkCheck()
        // Source.DEFAULT lets Firestore fall back to its local cache when the server cannot be
        // reached, while SERVER fails instead.
        val source = if (remoteOnly) Source.SERVER else Source.DEFAULT
        // T is reified, so this tests its runtime class, and any List type matches whatever its
        // element type.
        return if (List::class.java.isAssignableFrom(T::class.java)) {
            val result = queryBuilder(repository.firebaseCollection).get(source).await()
            FirebaseResponseParserDeprecated.parseDocuments(result, entityClass) as T
        } else {
            val result = queryBuilder(repository.firebaseCollection).get(source).await()
            val snapshot = result.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
            FirebaseResponseParserDeprecated.parseDocument(snapshot, entityClass) as T
        }
    }
}
