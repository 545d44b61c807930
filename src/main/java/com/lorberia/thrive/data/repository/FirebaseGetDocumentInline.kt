package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

final class FirebaseGetDocumentInline(val thisFirebaseGetDocument: FirebaseBaseRepository<*>, val entityClass: Class<*>, val queryBuilder: (CollectionReference) -> DocumentReference) {

    /**
     * Fetches one document by reference; parsing does not check whether the document exists.
     */
    suspend inline fun <reified T> invoke(scope: CoroutineScope): T {
        thisFirebaseGetDocument.runNetworkCheck()
        val task = queryBuilder(thisFirebaseGetDocument.firebaseCollection)
            .get()
        return FirebaseResponseParserDeprecated.parseDocument(task.await(), entityClass) as T
    }
}
