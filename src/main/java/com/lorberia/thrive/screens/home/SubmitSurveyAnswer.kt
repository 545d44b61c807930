/*
 * Builds answer-submission parameters from a survey, its answer and its status, runs the submit
 * use case, and passes only a no-internet failure on to the application.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.surveys.SubmitSurveyAnswerUseCase
import com.lorberia.thrive.models.survey.SurveyAnswer
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.models.survey.SurveyStatus
import com.lorberia.thrive.models.survey.getEntityMap

/**
 * Submits the survey answer; a missing connection is reported to the application.
 */
internal suspend fun HomeViewModel.submitSurveyAnswer(survey: SurveyModel, answer: SurveyAnswer, status: SurveyStatus) {
  // The survey id is sent as a string, and the answer is converted to its entity map form before
  // submission.
  val params = SubmitSurveyAnswerUseCase.Params(
      surveyId = survey.id.toString(),
      surveyAnswer = answer.getEntityMap(),
      surveyStatus = status
  )
  when (val result = submitSurveyAnswerUseCase.invoke(params)) {
    is Result.Failure -> {
      // All other failures are dropped without any action.
      when (result.exception) {
        is AtomException.NoInternetException -> ThriveApplication.handleNoInternet(result.exception)
        else -> {
        }
      }
    }
    is Result.Success -> {
    }
    else -> {}
  }
}
