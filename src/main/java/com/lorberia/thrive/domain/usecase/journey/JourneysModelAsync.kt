/*
 * Loads one journey by its ID as a single suspended value, collecting the flow from
 * getJourneyByIdUseCase and keeping only its first Success or Failure. The extension function on
 * JourneySwitchUseCase takes the ID from the article field of the params, while the
 * JourneysModelAsync class stores the use case and params and reads the meditation field each time
 * it is invoked.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineScope

internal suspend fun JourneySwitchUseCase.journeysModelAsync(
    params: JourneySwitchUseCase.Params
): JourneysModel {
    val source = getJourneyByIdUseCase.invokeWithFlow(
        GetJourneyByIdUseCase.Params(id = params.articleJourneyId)
    )
    // Skip loading states and pass on only the first final result (success or failure).
    val result = flow {
        // firstOrNull ends this collection as soon as the first final result is emitted, so later
        // updates from the source are never read; if the source completes with only loading
        // states, the null leads to the exception below.
        source.collect { result ->
            val isFinal = when (result) {
                is Result.Loading.FromCache -> false
                is Result.Loading.FromNetwork -> false
                is Result.Failure -> true
                is Result.Success -> true
            }
            if (isFinal) {
                emit(result)
            }
        }
    }.firstOrNull()
        ?: throw Exception(
            "Flow<Result<JourneysModel>>.consumeFirst() returned null for " +
                JourneysModel::class.simpleName
        )
    return result.requireData()
}

internal class JourneysModelAsync(
    private val useCase: JourneySwitchUseCase,
    private val parameters: JourneySwitchUseCase.Params
) {

    suspend operator fun invoke(
        scope: CoroutineScope
    ): JourneysModel {
        val source = useCase
            .getJourneyByIdUseCase
            .invokeWithFlow(
                GetJourneyByIdUseCase.Params(
                    parameters.meditationJourneyId
                )
            )
        // Loading states are skipped; the first failure or success is taken
        val result = flow<Result<JourneysModel>> {
            source.collect { value ->
                when (value) {
                    is Result.Loading.FromCache -> Unit
                    is Result.Loading.FromNetwork -> Unit
                    is Result.Failure -> emit(value)
                    is Result.Success -> emit(value)
                }
            }
        }.firstOrNull()
            ?: throw Exception(
                "Flow<Result<JourneysModel>>.consumeFirst() returned null for " +
                    JourneysModel::class.simpleName
            )
        // Success and Failure both reach requireData here.
        return result.requireData()
    }
}
