/*
 * Reads one section document from the "journeySections" subcollection under a journey and fails
 * with NoDocumentFound when it is absent. It then parses the document, records one remote fetch
 * and returns it as a success result.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

internal class JourneySectionFetcher(
    private val source: JourneyRemoteDataSource,
    private val journeyId: String,
    private val sectionId: String
) {
    suspend fun invoke(): Result.Success<JourneysSectionEntity> {
        source.runNetworkCheck()
        val firebaseDocument =
            source.firebaseFirestore.collection(source.collectionRef).document(journeyId)
                .collection("journeySections").document(sectionId)
                .get().await()
        // The exception is built on every call but thrown only when exists() is false, so a
        // missing section never reaches the parser.
        AtomException.NoDocumentFound("No document found for id: $sectionId in $journeyId")
            .takeIf { firebaseDocument.exists() == false }
            ?.let { throw it }
        val entity = requireNotNull(
            FirebaseResponseParserDeprecated.parseDocument(
                firebaseDocument,
                JourneysSectionEntity::class.java
            )
        ) as JourneysSectionEntity
        // Tracking happens only after parsing succeeds, so failed reads are not counted.
        source.trackRemoteDocumentsFetched("firebaseJourneySectionGetById", 1, "journeySections")
        return Result.success(entity)
    }
}
