/*
 * Fetches the record of a given user for a given journey, matching both the uid and journeyId
 * fields after the repository's network check. Unlike the lookup by id, the uid comes from the
 * caller rather than from the signed-in user. The parsed entity is returned wrapped in a success
 * result.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

internal suspend fun queryUserJourneyByJourneyId(
    repository: FirebaseBaseRepository<*>,
    entityType: Class<UserJourneyEntity>,
    isRemote: Boolean,
    uid: String,
    journeyId: String
): Result.Success<UserJourneyEntity> {
    repository.runNetworkCheck()
    // Iterable entity types are parsed from the whole snapshot, others from its first document.
    if (Iterable::class.java.isAssignableFrom(UserJourneyEntity::class.java)) {
        // When isRemote is true, Source.SERVER is forced; otherwise Source.DEFAULT lets Firestore
        // fall back to cached data.
        val snapshot = repository.firebaseCollection
            .whereEqualTo("uid", uid)
            .whereEqualTo("journeyId", journeyId)
            .limit(1)
            .get(if (isRemote) Source.SERVER else Source.DEFAULT)
            .await()
        return Result.success(FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityType) as UserJourneyEntity)
    } else {
        // Here snapshot holds a single document rather than a query snapshot, and an empty match
        // throws NoDocumentFound.
        val snapshot = repository.firebaseCollection
            .whereEqualTo("uid", uid)
            .whereEqualTo("journeyId", journeyId)
            .limit(1)
            .get(if (isRemote) Source.SERVER else Source.DEFAULT)
            .await()
            .documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
        return Result.success(FirebaseResponseParserDeprecated.parseDocument(snapshot, entityType) as UserJourneyEntity)
    }
}
