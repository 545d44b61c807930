/*
 * Fetches one document by reference. After the repository's network check, the builder maps the
 * repository collection to a DocumentReference, whose snapshot is awaited and parsed into T.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

final class FirebaseGetDocumentInline(val repository: FirebaseBaseRepository<*>, val entityClass: Class<*>, val queryBuilder: (CollectionReference) -> DocumentReference) {

    suspend inline fun <reified T> invoke(scope: CoroutineScope): T {
        repository.runNetworkCheck()
        val task = queryBuilder(repository.firebaseCollection)
            .get()
        // await suspends until the Firestore task completes and rethrows the task's failure as an
        // exception.
        return FirebaseResponseParserDeprecated.parseDocument(task.await(), entityClass) as T
    }
}
