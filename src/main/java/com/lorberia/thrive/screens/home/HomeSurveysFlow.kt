/*
 * Presents the home state as a flow of survey lists by routing each collection of the state
 * through HomeSurveysCollector.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.models.survey.SurveyModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class HomeSurveysFlow(private val source: MutableStateFlow<HomeViewModel.HomeActivityState?>) : Flow<List<SurveyModel>> {
  override suspend fun collect(collector: FlowCollector<List<SurveyModel>>) {
    // Collecting a state flow never completes, so this collection never completes either.
    source.collect(
        HomeSurveysCollector(
            collector,
        ),
    )
  }
}
