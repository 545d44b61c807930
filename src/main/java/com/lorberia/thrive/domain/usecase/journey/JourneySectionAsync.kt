/*
 * Loads one journey section by journey ID and rank as a single suspended value, reading the flow
 * from getJourneySectionByRankUseCase until it yields its first Success or Failure. Two entry
 * points do the same work: the extension on JourneySwitchUseCase reads the article ID and rank
 * from the params, while the JourneySectionAsync class keeps the use case and params and reads the
 * meditation ID and rank each time it is invoked. Both throw if the source completes with only
 * loading states, and both hand the final Result to requireData.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineScope

internal suspend fun JourneySwitchUseCase.journeySectionAsync(
    params: JourneySwitchUseCase.Params
): JourneysSectionModel {
    val source = getJourneySectionByRankUseCase.invokeWithFlow(
        GetJourneySectionByRankUseCase.Params(
            journeyID = params.articleJourneyId,
            rank = params.articleRank
        )
    )
    // Skip loading states and pass on only the first final result (success or failure).
    val result = flow {
        // firstOrNull stops this collection once the first final result is emitted, so later
        // values from the source are not read; if the source never emits a final result and never
        // completes, this call stays suspended.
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
            "Flow<Result<JourneysSectionModel>>.consumeFirst() returned null for " +
                JourneysSectionModel::class.simpleName
        )
    // A Failure also reaches requireData, so what happens for it is decided by that function.
    return result.requireData()
}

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
            // The same filtering as the extension function, written as a when that emits directly;
            // the first Success or Failure ends collection.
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
