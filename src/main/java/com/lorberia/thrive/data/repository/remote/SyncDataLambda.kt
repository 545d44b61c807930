/*
 * Starts one syncJourneyEntity task per journey in the caller's coroutine scope, so all syncs run
 * at the same time, and returns their Deferred results for the caller to await.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * An empty journey list starts nothing and returns an empty list.
 */
private suspend fun CoroutineScope.syncDataLambda(
    finalUserJourneys: List<UserJourneyEntity>,
    impl: UserJourneysRepoImpl
): List<Deferred<Result<Unit>>> =
    finalUserJourneys.map {
        async {
            syncJourneyEntity(impl, it)
        }
    }
