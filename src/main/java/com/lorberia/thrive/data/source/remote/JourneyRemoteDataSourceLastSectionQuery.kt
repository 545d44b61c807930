/*
 * Loads a single journey section from the journeySections subcollection of the given journey, with
 * documents ordered by rank ascending before f is applied. After the repository network check, the
 * query reads from the server only when onlyRemote is set, and otherwise uses Firestore's default
 * source. The first document of the snapshot is parsed into the response class and returned as a
 * success Result.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

@Suppress("unused")
private suspend fun FirebaseBaseRepository<*>.lastSectionQuery(
    responseClass: Class<*>,
    onlyRemote: Boolean,
    currentJourneyId: String,
): Result.Success<JourneysSectionEntity> {
    runNetworkCheck()
    val query = firebaseCollection.document(currentJourneyId)
        .collection("journeySections")
        .orderBy(FieldPath.a("rank"), Query.Direction.ASCENDING)
        .f()
        .get(if (onlyRemote) Source.SERVER else Source.DEFAULT)

    // A collection result type is parsed from all documents
    if (Iterable::class.java.isAssignableFrom(JourneysSectionEntity::class.java)) {
        return query.await()
            .let { snapshot ->
                FirebaseResponseParserDeprecated.parseDocuments(snapshot, responseClass)
            }.run {
                Result.success(this as JourneysSectionEntity)
            }
    }

    // An empty snapshot throws AtomException.NoDocumentFound instead of returning a result, so
    // callers must handle that exception when a journey has no sections.
    return query.await()
        .run {
            (documents.firstOrNull() ?: throw AtomException.NoDocumentFound(""))
        }.let { snapshot ->
            FirebaseResponseParserDeprecated.parseDocument(snapshot, responseClass)
        }.run {
            Result.success(this as JourneysSectionEntity)
        }
}
