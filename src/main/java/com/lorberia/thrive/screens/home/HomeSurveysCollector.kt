/*
 * Turns each home state into the list of surveys placed inline on the home screen and passes that
 * list downstream.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.models.survey.SurveyPosition

import kotlinx.coroutines.flow.FlowCollector

class HomeSurveysCollector(private val collector: FlowCollector<List<SurveyModel>>) : FlowCollector<HomeViewModel.HomeActivityState?> {
  override suspend fun emit(value: HomeViewModel.HomeActivityState?) {
    // A null state or a null survey list still emits, as an empty list.
    collector.emit(
        value?.surveys?.filter {
          val position = it.surveyPosition
          position is SurveyPosition.Inline && position.screen == "HOME"
        } ?: emptyList()
    )
  }
}
