/*
 * Fetches one survey by id and returns the data of its first final result, skipping loading
 * states. The inner flow forwards surveyFlow through ConsumeFirstSurveyCollector, and firstOrNull
 * stops collecting after the first value it forwards. A stream that ends with only loading states
 * makes load throw instead of returning null.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.surveys.GetSurveyByIdUseCase
import com.lorberia.thrive.models.survey.SurveyModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

private class InlineSurveyLoader(
    private val viewModel: HomeViewModel,
    private val surveyId: String
) {
    suspend fun load(): SurveyModel? {
        val surveyFlow: Flow<Result<SurveyModel>> = viewModel.getSurveyUseCase
            .invokeWithFlow(GetSurveyByIdUseCase.Params(surveyId = surveyId))
        val result = flow {
            surveyFlow.collect(ConsumeFirstSurveyCollector(this))
        }.firstOrNull()
            ?: throw Exception(
                "Flow<Result<SurveyModel>>.consumeFirst() returned null for " + SurveyModel::class.simpleName
            )
        return result.dataOrNull()
    }
}
