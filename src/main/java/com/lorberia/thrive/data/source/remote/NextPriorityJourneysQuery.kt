package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

/**
 * Queries the repository's collection from [currentPriority] and parses the result
 * as [entityClass]. Reads from the server only when [remoteOnly] is set.
 */
suspend fun FirebaseBaseRepository<*>.queryNextPriorityJourneys(
    entityClass: Class<*>,
    remoteOnly: Boolean,
    currentPriority: Long,
): Result.Success<List<JourneysEntity>> {
    // Runs before the query is built, so this check comes ahead of any Firestore read.
    runNetworkCheck()
    // Source.DEFAULT lets Firestore answer from its local cache when the server can't be reached;
    // SERVER makes such a read fail instead.
    val source = if (remoteOnly) Source.SERVER else Source.DEFAULT

    val snapshot = firebaseCollection
        .p(currentPriority)
        .d(source)
        .await()

    // List results are parsed whole; anything else is read from the first document.
    if (Iterable::class.java.isAssignableFrom(List::class.java)) {
        val journeys = FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as List<JourneysEntity>
        return Result.success(journeys)
    }

    // An empty snapshot ends here with NoDocumentFound rather than an empty list.
    val document = snapshot.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
    // The generic cast is unchecked; a wrongly typed element fails only when it is used.
    val journeys = FirebaseResponseParserDeprecated.parseDocument(document, entityClass) as List<JourneysEntity>
    return Result.success(journeys)
}
