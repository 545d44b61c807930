/*
 * Reads the "journeySections" subcollection under one journey document, keeps documents whose "id"
 * is in sectionIds, and returns them parsed as entityClass inside a successful Result. remoteOnly
 * forces a server read; otherwise Firestore's default source may answer from cache.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.BaseModel
import kotlinx.coroutines.tasks.await

internal suspend fun <T : BaseModel> FirebaseBaseRepository<*>.firebaseQuery(
    entityClass: Class<T>,
    remoteOnly: Boolean = false,
    journeyId: String,
    sectionIds: List<String>
): Result<List<T>> {
    runNetworkCheck()

    // await suspends until the query task finishes and rethrows its failure, so query errors reach
    // the caller as exceptions, not as a failed Result.
    val document = firebaseCollection
        .document(journeyId)
        .collection("journeySections")
        .whereIn("id", sectionIds)
        .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
        .await()

    // List is a subtype of Iterable, so this check holds and every matching document is parsed
    // into the returned list.
    return if (Iterable::class.java.isAssignableFrom(List::class.java)) {
        val parsedData =
            FirebaseResponseParserDeprecated.parseDocuments(document, entityClass) as List<T>

        Result.success(parsedData)

    } else {
        // Single-document result: parse only the first matching document
        Result.success(
            data = FirebaseResponseParserDeprecated.parseDocument(
                document.documents.firstOrNull()
                    ?: throw AtomException.NoDocumentFound(""),
                entityClass
            ) as List<T>
        )
    }
}
