/*
 * Produces the active journeys whose switch subscribers include "HABIT", either as one suspend
 * result or as a flow of loading states followed by a result. Both paths call the injected
 * active-journeys use case with a placeholder Params(Any()), hand back its non-success results,
 * and turn missing data into an empty list.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.consumeFirst
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

/**
 * Filters the active journeys down to those subscribed to "HABIT".
 */
class GetAllAvailableJourneysUseCase @Inject constructor(
    private val getAllActiveJourneysUseCase: GetAllActiveJourneysUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<List<JourneysModel>, GetAllAvailableJourneysUseCase.Params>(
    coroutineDispatcher
) {

    override suspend fun execute(parameters: Params): Result<List<JourneysModel>> {
        return try {
            val result = getAllActiveJourneysUseCase(GetAllActiveJourneysUseCase.Params(Any()))
            // A Failure is returned unchanged so the caller sees the original error; any other
            // result falls through, and null data becomes an empty list.
            if (result is Result.Failure) return result
            Result.success(
                result.dataOrNull()?.filter {
                    it.journeySwitchSubscribers.contains("HABIT")
                } ?: emptyList()
            )
        } catch (e: Exception) {
            // Exceptions from the call or the filter are logged and wrapped as a failed Result
            // instead of being thrown.
            Timber.e(e)
            Result.failed(e)
        }
    }

    override fun executeWithFlow(parameters: Params): Flow<Result<List<JourneysModel>>> = flow {
        val allAvailableJourneys = getAllActiveJourneysUseCase
            .invokeWithFlow(GetAllActiveJourneysUseCase.Params(Any()))
            .onStart { emit(Result.loadingFromCache()) }
        // Network loading states go straight to this flow; the first settled result is returned
        val result = allAvailableJourneys.consumeFirst(
            onFromNetwork = { emit(Result.loadingFromNetwork(it)) },
            onFailure = {},
            onSuccess = {}
        )
        // A result that is not a Success, such as a failure, becomes the last emission and the
        // flow ends.
        if (result !is Result.Success<*>) {
            emit(result)
            return@flow
        }
        emit(
            Result.Success(
                (result.dataOrNull()?.filter { journey ->
                    journey.journeySwitchSubscribers.contains("HABIT")
                } ?: emptyList()).toList()
            )
        )
    }

    /**
     * Carries no data; the default Unit only lets callers build it without arguments.
     */
    data class Params(val none: Any = Unit) : BaseUseCase.Parameters()
}
