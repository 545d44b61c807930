/*
 * Finds every journey whose priority field equals the given value and returns them as a parsed
 * list in a success result. Like the other journey queries, it runs the repository's network
 * check, reads with Source.SERVER when remoteOnly is set or Source.DEFAULT otherwise, and awaits
 * the Firestore task.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

suspend fun FirebaseBaseRepository<*>.getJourneyByPriorityQuery(
    entityClass: Class<*>,
    remoteOnly: Boolean,
    priority: Long
): Result.Success<List<JourneysEntity>> {
    this.runNetworkCheck()
    // There is no limit, so every journey sharing this priority comes back, and a priority with no
    // matches yields an empty snapshot.
    val query = this.firebaseCollection
        .whereEqualTo("priority", priority)
        .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)

    val snapshot = query.await()

    // Collection results are parsed from the whole snapshot, single entities from its first document
    if (Iterable::class.java.isAssignableFrom(List::class.java)) {
        return Result.success(
            FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as List<JourneysEntity>
        )
    }
    val document = snapshot.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
    return Result.success(
        FirebaseResponseParserDeprecated.parseDocument(document, entityClass) as List<JourneysEntity>
    )
}
