package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

/**
 * Observes all user journeys of the given user from Firestore.
 *
 * The observation runs on [Dispatchers.IO] and sends its results to this [ProducerScope].
 *
 * @param repository the repository whose collection is observed.
 * @param entityType the Java [Class] type used to parse Firestore documents.
 * @param uid the id of the user whose journeys are observed.
 */
internal suspend fun ProducerScope<Result<List<UserJourneyEntity>>>.observeAllUserJourneysFlow(
    repository: FirebaseBaseRepository<*>,
    entityType: Class<UserJourneyEntity>,
    uid: String
) {
    // The observation is launched from an IO context, so the caller's dispatcher does not matter.
    // This suspends until the observation returns.
    return withContext(Dispatchers.IO) {
        // The receiver ProducerScope is passed on explicitly. Inside withContext, "this" is the
        // new coroutine scope, not the channel the results must reach.
        observeUserJourneysOnChannel(
            repository,
            this@observeAllUserJourneysFlow,
            entityType,
            uid
        )
    }
}
