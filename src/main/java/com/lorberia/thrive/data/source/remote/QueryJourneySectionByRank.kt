/*
 * Fetches one section of a journey by its rank field from the journeySections subcollection of the
 * repository's collection, and wraps the parsed entity in a Success. Nothing is caught: a failed
 * network check, a Firestore error or an empty result reaches the caller as an exception.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

suspend fun queryJourneySectionByRank(
    repo: FirebaseBaseRepository<*>,
    entityClass: java.lang.Class<JourneysSectionEntity>,
    remoteOnly: Boolean,
    journeyId: String,
    rank: Int
): Result.Success<JourneysSectionEntity> {
    repo.runNetworkCheck()
    // remoteOnly forces a server read; otherwise the Firestore SDK's default source may fall back
    // to its cache.
    val source = if (remoteOnly) Source.SERVER else Source.DEFAULT
    val response = repo.firebaseCollection
        .document(journeyId)
        .collection("journeySections")
        .whereEqualTo("rank", rank)
        .get(source)
        .await()

    // list results parse every document, single results only the first one
    return if (Iterable::class.java.isAssignableFrom(JourneysSectionEntity::class.java)) {
        Result.success(
            FirebaseResponseParserDeprecated.parseDocuments(
                querySnapshot = response,
                cls = entityClass
            ) as JourneysSectionEntity
        )

    } else {
        // When several sections share the rank, only the first returned document is used; when
        // none match, NoDocumentFound is thrown.
        val firstDoc =
            response.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
        Result.success(
            FirebaseResponseParserDeprecated.parseDocument(
                documentSnapshot = firstDoc,
                cls = entityClass,
            ) as JourneysSectionEntity
        )
    }
}
