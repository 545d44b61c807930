/*
 * Turns an already fetched QuerySnapshot into a single entity by parsing only its first document
 * with the stored entity class, and ignores any further documents. A parsed object that is not a T
 * fails the reified cast.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated

import kotlinx.coroutines.CoroutineScope

final class FirebaseCacheResultFirstDocument(val res: QuerySnapshot, val entityClass: Class<*>) {

    // Parses the first cached document; an empty cache is reported as CacheEmpty.
    suspend inline fun <reified T> invoke(scope: CoroutineScope): T {
        val snapshot = res.documents.firstOrNull() ?: throw AtomException.CacheEmpty
        return FirebaseResponseParserDeprecated.parseDocument(snapshot, entityClass) as T
    }
}
