/*
 * Fetches one journey by matching its stored id field rather than its document key, and returns
 * the parsed entity in a success result. The network check runs before the query, and remoteOnly
 * picks the read source.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

suspend fun FirebaseBaseRepository<*>.getJourneyByIdQuery(
    entityClass: Class<*>,
    remoteOnly: Boolean,
    id: String
): Result.Success<JourneysEntity> {
    this.runNetworkCheck()
    // limit(1) caps the read at one document, so if several journeys share an id, only the one
    // Firestore returns first is used.
    val query = this.firebaseCollection
        .whereEqualTo("id", id).limit(1)
        .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)

    val snapshot = query.await()

    // Collection results are parsed from the whole snapshot, single entities from its first document
    if (Iterable::class.java.isAssignableFrom(JourneysEntity::class.java)) {
        return Result.success(
            FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as JourneysEntity
        )
    }
    // An empty snapshot, meaning no journey has this id, throws NoDocumentFound with an empty
    // message.
    val document = snapshot.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
    return Result.success(
        FirebaseResponseParserDeprecated.parseDocument(document, entityClass) as JourneysEntity
    )
}
