/*
 * Fetches one journey of the currently signed-in Firebase user by its id, after the repository's
 * network check, and returns the parsed entity wrapped in a success result. The query matches both
 * the uid and id fields and is capped at one result. It reads from the server only when isRemote
 * is true and otherwise from Firestore's default source.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

internal suspend fun queryJourneyById(
    repository: FirebaseBaseRepository<*>,
    entityType: Class<UserJourneyEntity>,
    isRemote: Boolean,
    id: String
): Result.Success<UserJourneyEntity> {
    repository.runNetworkCheck()
    // Iterable entity types are parsed from the whole snapshot, others from its first document.
    val result = if (Iterable::class.java.isAssignableFrom(UserJourneyEntity::class.java)) {
        // With no signed-in user, the uid filter value is null rather than the call failing here.
        val snapshot = repository.firebaseCollection
            .whereEqualTo("uid", FirebaseAuth.getInstance().currentUser?.uid)
            .whereEqualTo("id", id)
            .limit(1)
            .get(if (isRemote) Source.SERVER else Source.DEFAULT)
            .await()
        FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityType) as UserJourneyEntity
    } else {
        // When nothing matches, firstOrNull gives null and an AtomException.NoDocumentFound with
        // an empty message is thrown, so the function never returns an empty success.
        val document = repository.firebaseCollection
            .whereEqualTo("uid", FirebaseAuth.getInstance().currentUser?.uid)
            .whereEqualTo("id", id)
            .limit(1)
            .get(if (isRemote) Source.SERVER else Source.DEFAULT)
            .await()
            .documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
        FirebaseResponseParserDeprecated.parseDocument(document, entityType) as UserJourneyEntity
    }
    return Result.success(result)
}
