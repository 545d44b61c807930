package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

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
        return result.requireData()
    }
}
