/*
 * Wraps a survey response in use-case parameters and runs the creation use case, reacting only to
 * a no-internet failure.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.surveys.CreateSurveyResponseUseCase
import com.lorberia.thrive.models.survey.UserSurveyResponseModel

/**
 * Creates the survey response; a missing connection is reported to the application.
 */
internal suspend fun HomeViewModel.submitSuggestedPath(response: UserSurveyResponseModel) {
  val params = CreateSurveyResponseUseCase.Params(surveyResponseToCreate = response)
  when (val result = createSurveyResponseUseCase.invoke(params)) {
    is Result.Failure -> {
      // Other failure types and success return without any action, so the caller cannot tell them
      // apart.
      when (result.exception) {
        is AtomException.NoInternetException -> ThriveApplication.handleNoInternet(result.exception)
        else -> {}
      }
    }
    is Result.Success -> {}
    else -> {}
  }
}
