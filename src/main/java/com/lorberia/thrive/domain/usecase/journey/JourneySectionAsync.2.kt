package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

internal class JourneySectionAsync(
    private val useCase: JourneySwitchUseCase,
    private val parameters: JourneySwitchUseCase.Params
) {

    suspend operator fun invoke(
        scope: CoroutineScope
    ): JourneysSectionModel {
        val source = useCase
            .getJourneySectionByRankUseCase
            .invokeWithFlow(
                GetJourneySectionByRankUseCase.Params(
                    parameters.meditationJourneyId,
                    parameters.meditationRank
                )
            )
        // Loading states are skipped; the first failure or success is taken
        val result = flow<Result<JourneysSectionModel>> {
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
                "Flow<Result<JourneysSectionModel>>.consumeFirst() returned null for " +
                    JourneysSectionModel::class.simpleName
            )
        return result.requireData()
    }
}
