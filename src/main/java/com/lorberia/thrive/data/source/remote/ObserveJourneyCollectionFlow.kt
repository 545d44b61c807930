/*
 * Runs the journey collection observation on the IO dispatcher, passing the producer scope and
 * entity class straight through.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

internal suspend fun FirebaseBaseRepository<*>.observeJourneyCollectionFlow(
    scope: ProducerScope<Result<List<JourneysEntity>>>,
    entityClass: Class<JourneysEntity>
) {
    // withContext suspends the caller until observeJourneyCollectionResult returns, which lasts as
    // long as the snapshot collection runs.
    return withContext(Dispatchers.IO) {
        observeJourneyCollectionResult(scope, entityClass)
    }
}
