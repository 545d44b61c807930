/*
 * Logs the exception from a failed result at debug level through Timber; only Failure results are
 * accepted.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import timber.log.Timber

suspend fun logFailedJourneys(result: Result<List<UserJourneyEntity>>) {
    val exception = (result as Result.Failure).exception
    Timber.d(exception)
}
