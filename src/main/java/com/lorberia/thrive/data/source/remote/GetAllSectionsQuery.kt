/*
 * Loads every section stored under one journey's journeySections subcollection and returns them,
 * parsed into section entities, in a success result. The repository's network check runs first,
 * then the Firestore read is awaited as a suspending call, then the deprecated response parser
 * builds the entities.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

suspend fun FirebaseBaseRepository<*>.getAllSectionsQuery(
    entityClass: Class<*>,
    remoteOnly: Boolean,
    journeyId: String
): Result.Success<List<JourneysSectionEntity>> {
    this.runNetworkCheck()
    // When remoteOnly is set, Source.SERVER reads only from the server and fails if it is
    // unreachable; otherwise Source.DEFAULT may fall back to the local cache.
    val query = this.firebaseCollection
        .document(journeyId).collection("journeySections")
        .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)

    // await suspends until the read finishes and rethrows its failure, so errors leave as
    // exceptions rather than as a returned Result.
    val snapshot = query.await()

    // Collection results are parsed from the whole snapshot, single entities from its first document
    if (Iterable::class.java.isAssignableFrom(List::class.java)) {
        return Result.success(
            FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as List<JourneysSectionEntity>
        )
    }
    val document = snapshot.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
    return Result.success(
        FirebaseResponseParserDeprecated.parseDocument(document, entityClass) as List<JourneysSectionEntity>
    )
}
