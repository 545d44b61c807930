/*
 * Runs collectAllUserJourneys on Dispatchers.IO, handing it the repository, entity class and this
 * producer scope; the call returns only when that collection finishes.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

suspend fun <T : UserJourneyEntity> ProducerScope<Result<List<T>>>.observeAllUserJourneysFirebase(
    repository: FirebaseBaseRepository<*>,
    entityClass: Class<T>
): Unit = withContext(Dispatchers.IO) {
    collectAllUserJourneys(repository, this@observeAllUserJourneysFirebase, entityClass)
}
