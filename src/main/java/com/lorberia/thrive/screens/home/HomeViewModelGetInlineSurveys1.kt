/*
 * Selects the surveys shown inline on the home screen from the given cohorts: survey ids from the
 * filtered cohorts are fetched concurrently, null results are dropped, and the kept surveys are
 * published through updateActivityState.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.cohorts.CohortApplication
import com.lorberia.thrive.common.cohorts.CohortManager
import com.lorberia.thrive.models.cohort.CohortModel
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.models.survey.SurveyPosition
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun HomeViewModel.getInlineSurveys(cohorts: List<CohortModel>) = coroutineScope {
        val matchingSurveys = CohortManager.getFilteredCohortsForSurvey(cohorts)
            .flatMap { (it.cohortApplication as CohortApplication.SurveyTrigger).surveyIds }

        // With no ids, an empty list is still published, so the inline list is replaced and no
        // fetch runs.
        if (matchingSurveys.isEmpty()) {
            updateActivityState(inlineSurveys = emptyList())
            return@coroutineScope
        }

        // Fetch all matching surveys in parallel
        val surveys = matchingSurveys.map { surveyId ->
            async { fetchSurvey(surveyId) }
        }.awaitAll().filterNotNull()

        val surveysWithCountLessThanQuestionnaire = arrayListOf<SurveyModel>()
        surveys.forEach { survey ->
            val surveyCount = BaseViewModel.sharedPrefs.getSurveyCounts()[survey.id.toString()]?.toInt() ?: 0
            // Keeps surveys whose stored count, 0 when absent, is below the questionnaire count:
            // with three questionnaires, counts 0 to 2 pass and 3 fails, and no questionnaires
            // gives an empty range.
            if (surveyCount in 0..survey.questionnaires.lastIndex) {
                if(survey.surveyPosition is SurveyPosition.Inline && survey.surveyPosition.screen == "HOME") {
                    surveysWithCountLessThanQuestionnaire.add(survey)
                }
            }
        }

        updateActivityState(inlineSurveys = surveysWithCountLessThanQuestionnaire)
    }
