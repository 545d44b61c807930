/*
 * Routes each emitted journeys result: successes are written to local storage, failures are
 * logged, and loading states do nothing. Every branch runs in the supplied coroutine context.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class UserJourneyResultCollector(
    private val dispatcher: CoroutineContext,
    val repo: UserJourneysRepoImpl
) : FlowCollector<Result<List<UserJourneyEntity>>> {
    override suspend fun emit(value: Result<List<UserJourneyEntity>>) {
        when (value) {
            is Result.Success -> {
                // observeJourneysAfterAuth passes EmptyCoroutineContext, so this withContext stays
                // in the collector's current context.
                withContext(dispatcher) {
                    createLocalJourneys(value, repo)
                }
            }
            is Result.Failure -> {
                withContext(dispatcher) {
                    logFailedJourneys(value)
                }
            }
            is Result.Loading -> withContext(dispatcher) { }
        }
    }
}
