/*
 * Collects the user-surveys flow and, on each successful emission, merges every survey's status
 * into the map read from shared preferences, keyed by survey id, then saves the merged map.
 * Failure emissions log their exception at debug level, and loading emissions do nothing. The
 * function suspends until the flow completes.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.surveys.GetAllUserSurveysUseCase
import com.lorberia.thrive.models.survey.SurveyStatus
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.EmptyCoroutineContext

internal suspend fun collectUserSurveyResponses(viewModel: SplashScreenViewModel) {
    viewModel.getAllUserSurveysUseCase
        .invokeWithFlow(GetAllUserSurveysUseCase.Params())
        .collect { result ->
            when (result) {
                is Result.Success -> {
                    withContext(EmptyCoroutineContext) {
                        val surveys = result.data
                        // Closed surveys are stored as -1, open ones as their answer count
                        val listUserSurveyStatus =
                            viewModel.getSharedPrefs().getUserSurveyStatus().toMutableMap()
                        // The loop starts from the stored map, so ids missing from this emission
                        // keep their old values and ids present are overwritten; for example, an
                        // open survey with 3 answers becomes 3.0.
                        for (survey in surveys) {
                            if (survey.surveyStatus === SurveyStatus.CLOSED) {
                                listUserSurveyStatus[survey.surveyId] = -1.0
                            } else {
                                listUserSurveyStatus[survey.surveyId] = survey.surveyAnswers.size.toDouble()
                            }
                        }
                        viewModel.getSharedPrefs().saveAll(listUserSurveyStatus)
                    }
                }

                is Result.Failure -> {
                    withContext(EmptyCoroutineContext) {
                        Timber.d(result.exception)
                    }
                }

                is Result.Loading -> withContext(EmptyCoroutineContext) {}
            }
        }
}
