/*
 * Queries the repository's collection for documents whose "id" field is in idList, parses them
 * into journeys and returns a success result after the network check.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

internal class JourneysByIdsFetcher(
    private val repository: FirebaseBaseRepository<*>,
    private val entityClass: Class<JourneysEntity>,
    private val remoteOnly: Boolean,
    private val idList: List<String>
) {
    suspend fun invoke(): Result.Success<List<JourneysEntity>> {
        repository.runNetworkCheck()
        // Firestore rejects an empty list for whereIn and caps its size, so idList must be
        // non-empty and bounded. Ids with no matching document are simply absent from the result.
        return repository.firebaseCollection.whereIn("id", idList)
            .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
            .await()
            .let {
                FirebaseResponseParserDeprecated.parseDocuments(it, entityClass) as List<JourneysEntity>
            }
            .let { Result.success(it) }
    }
}
