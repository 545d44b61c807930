/*
 * Filters a section result stream down to final outcomes: both loading states are dropped, while
 * every success and every failure, whatever its exception, is passed to the wrapped collector.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.FlowCollector

class JourneySectionFromRemoteCollector(
    private val collector: FlowCollector<Result<JourneysSectionEntity>>
) : FlowCollector<Result<JourneysSectionEntity>> {

    /**
     * If shouldProceed, collect the [value] to [collector]; loading states are skipped.
     */
    override suspend fun emit(value: Result<JourneysSectionEntity>) {
        // The inner when on the exception has only an else branch, so it yields true for all
        // failures.
        val shouldProceed = when (value) {
            is Result.Loading.FromCache -> false
            is Result.Loading.FromNetwork -> false
            is Result.Failure -> when (value.exception) {
                else -> true
            }
            is Result.Success<*> -> true
        }
        if (shouldProceed) collector.emit(value)
    }
}
