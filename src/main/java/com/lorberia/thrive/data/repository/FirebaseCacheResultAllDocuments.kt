package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated

import kotlinx.coroutines.CoroutineScope

/**
 * Holds a query result already read so it can be parsed later; the cast to T is unchecked, so a
 * wrong T fails only where the value is used.
 */
final class FirebaseCacheResultAllDocuments(val res: QuerySnapshot, val entityClass: Class<*>) {

    // Parses all documents of a cached query result into the requested type.
    suspend inline fun <reified T> invoke(scope: CoroutineScope): T =
        FirebaseResponseParserDeprecated.parseDocuments(res, entityClass) as T
}
