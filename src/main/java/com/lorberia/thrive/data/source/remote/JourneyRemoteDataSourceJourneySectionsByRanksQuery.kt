/*
 * Fetches the journeySections subcollection of one journey document, filtered through q on the
 * rank field with the given ranks, and parses the snapshot into journey section entities wrapped
 * in a success Result. It runs the repository network check before building the query on
 * firebaseCollection. The await call suspends until Firestore answers and rethrows the exception
 * of a failed task.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

@Suppress("unused")
private suspend fun FirebaseBaseRepository<*>.journeySectionsByRanksQuery(
    responseClass: Class<*>,
    onlyRemote: Boolean,
    currentJourneyId: String,
    ranks: List<Long>,
): Result.Success<List<JourneysSectionEntity>> {
    runNetworkCheck()

    // When onlyRemote is set, Source.SERVER skips the local cache; otherwise DEFAULT may serve
    // cached data when the server cannot be reached.
    val query = firebaseCollection.document(currentJourneyId)
        .collection("journeySections")
        .q("rank", ranks)
        .get(if (onlyRemote) Source.SERVER else Source.DEFAULT)

    // A non-collection result type is parsed from the first document only
    if (!Iterable::class.java.isAssignableFrom(List::class.java)) {
        return query.await()
            .run {
                (documents.firstOrNull() ?: throw AtomException.NoDocumentFound(""))
            }.let { snapshot ->
                FirebaseResponseParserDeprecated.parseDocument(snapshot, responseClass)
            }.run {
                Result.success(this as List<JourneysSectionEntity>)
            }
    }

    // The cast only checks at runtime that the parsed value is a List, not the type of its
    // elements.
    return query.await()
        .let { snapshot ->
            FirebaseResponseParserDeprecated.parseDocuments(snapshot, responseClass)
        }
        .run { Result.success(this as List<JourneysSectionEntity>) }
}
