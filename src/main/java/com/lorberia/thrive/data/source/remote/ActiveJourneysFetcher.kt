/*
 * Fetches the journey documents whose "active" field is true and wraps the parsed list in a
 * success result. Errors from the network check, the query or parsing propagate as exceptions.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

internal class ActiveJourneysFetcher(
    private val repository: FirebaseBaseRepository<*>,
    private val entityClass: Class<JourneysEntity>,
    private val remoteOnly: Boolean
) {
    suspend fun invoke(): Result.Success<List<JourneysEntity>> {
        repository.runNetworkCheck()
        // With remoteOnly set, Source.SERVER skips the local cache. DEFAULT may serve cached data
        // when the device is offline.
        return repository.firebaseCollection.whereEqualTo("active", true)
            .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
            .await()
            .let {
                FirebaseResponseParserDeprecated.parseDocuments(it, entityClass) as List<JourneysEntity>
            }
            .let { Result.success(it) }
    }
}
