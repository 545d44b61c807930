/*
 * Loads the journey records of one user whose journeyId is one of journeyIds, returning them
 * wrapped in Result.success. It first runs the repository's network check, then filters the
 * repository's collection by uid and journeyId, suspends until the snapshot arrives and parses the
 * documents as UserJourneyEntity.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

/**
 * Fetches the user journey records of the given user whose journeyId is one of the given journey IDs.
 */
internal suspend fun getAllUserJourneysByJourneyIdsResult(
    repository: FirebaseBaseRepository<*>,
    entityClass: Class<UserJourneyEntity>,
    remoteOnly: Boolean,
    userId: String,
    journeyIds: List<String>
): Result.Success<List<UserJourneyEntity>> {
    repository.runNetworkCheck()

    // Firestore rejects an empty list in a whereIn filter and caps how many values it may hold, so
    // journeyIds must fit those bounds.
    return repository.firebaseCollection
            .whereEqualTo("uid", userId)
            .whereIn("journeyId", journeyIds)
            .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
            .await()
            .let { querySnapshot ->
                if (Iterable::class.java.isAssignableFrom(List::class.java)) {
                    // List is a subtype of Iterable, so this branch runs and every matched
                    // document is parsed.
                    FirebaseResponseParserDeprecated.parseDocuments(querySnapshot, entityClass)
                            as List<UserJourneyEntity>
                } else {
                    val snapshot = querySnapshot.documents.firstOrNull()
                            ?: throw (AtomException.NoDocumentFound(""))
                    FirebaseResponseParserDeprecated.parseDocument(snapshot, entityClass)
                            as List<UserJourneyEntity>
                }
            }
            .let { result ->
                Result.success(result)
            }
}
