/*
 * Loads a survey by id and keeps it on the view model only when its position is full size. Any
 * other position clears the field to null. A no-internet failure goes to the application handler,
 * and other failures leave survey unchanged.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.surveys.GetSurveyByIdUseCase
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.models.survey.SurveyPosition
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

@ExperimentalCoroutinesApi
@FlowPreview
internal class QuitSurveyCoroutine(
    private val viewModel: ContentFlowViewModel,
    private val surveyId: String
) {
    suspend fun invokeSuspend() {
        val result = viewModel.getSurveyByIdUseCase.invoke(
            GetSurveyByIdUseCase.Params(surveyId = surveyId)
        )
        when (result) {
            is Result.Failure -> if (result.exception == AtomException.NoInternetException) {
                ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
            }
            is Result.Success -> {
                // The cast throws ClassCastException if the success data is not a SurveyModel.
                val survey = result.data as SurveyModel
                viewModel.run {
                    // For example, a survey whose surveyPosition is not SurveyPosition.FullSize
                    // sets survey to null and replaces any survey stored earlier.
                    this.survey = if (survey.surveyPosition is SurveyPosition.FullSize) survey else null
                }
            }
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork<Unit>(result.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache<Unit>()
        }
    }
}
