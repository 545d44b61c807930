/*
 * Loads the user journey records whose uid matches the signed-in Firebase user and wraps them in
 * Result.success. It first runs the repository's network check, then queries the repository's
 * collection and suspends until the snapshot arrives. The documents are then handed to the
 * deprecated parser as UserJourneyEntity.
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

/**
 * Loads all user journey records belonging to the signed-in user.
 */
internal suspend fun firebaseGetAllResult(
        repository: FirebaseBaseRepository<*>,
        entityClass: Class<UserJourneyEntity>,
        remoteOnly: Boolean
): Result.Success<List<UserJourneyEntity>> {
    repository.runNetworkCheck()

    // With no signed-in user, currentUser is null and null becomes the uid filter value.
    // remoteOnly picks Source.SERVER, which reads only from the server; otherwise DEFAULT may fall
    // back to the cache.
    return repository.firebaseCollection
            .whereEqualTo("uid", FirebaseAuth.getInstance().currentUser?.uid)
            .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
            .await()
            .let { querySnapshot ->
                if (Iterable::class.java.isAssignableFrom(List::class.java)) {
                    // List is a subtype of Iterable, so this test holds and every matched document
                    // is parsed.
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
