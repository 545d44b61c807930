package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.surveys.UpdateSurveyStatusUseCase
import com.lorberia.thrive.models.survey.SurveyStatus

/**
 * Marks the survey with the provided type as closed.
 *
 * @param surveyType the type of the survey to be closed.
 */
suspend fun HomeViewModel.closeSurvey(surveyType: String) {
  val result =
    updateSurveyStatusUseCase(
      UpdateSurveyStatusUseCase.Params(
        surveyType = surveyType,
        status = SurveyStatus.CLOSED,
      )
    )
  // Only a no-internet failure is reported; other failures and success produce nothing visible, so
  // a failed close goes unnoticed by the caller.
  when (result) {
    is Result.Failure -> {
      when (result.exception) {
        AtomException.NoInternetException -> {
          ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        }
        else -> result.exception
      }
    }
    is Result.Loading -> Unit
    is Result.Success -> result.data
  }
}
