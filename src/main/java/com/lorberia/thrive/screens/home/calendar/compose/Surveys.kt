/*
 * Renders a top-aligned column with one inline questionnaire per survey that has a valid current
 * question. The position comes from surveyStatus, looked up by the survey id as a string, and the
 * Double is truncated to an Int index. Every UI event from a questionnaire goes straight out
 * through onUiEvent.
 */
package com.lorberia.thrive.screens.home.calendar.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.screens.survey.InlineSurveyQuestionnaire

@Composable
fun Surveys(
    modifier: Modifier = Modifier,
    surveys: List<SurveyModel>,
    surveyStatus: Map<String, Double?>,
    onUiEvent: (UiEvent) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        surveys.forEach { survey ->
            // A survey without a stored status starts at its first question
            (surveyStatus[survey.id.toString()]?.toInt() ?: 0).let { questionsIndex ->
                if (questionsIndex in 0..survey.questionnaires.lastIndex) {
                    // This runs only when the index fits the list. A stored 2.7 becomes 2 and
                    // shows if there are at least three questionnaires. An index of 3 with
                    // lastIndex 2 skips the survey and its spacer. An empty list shows nothing.
                    InlineSurveyQuestionnaire(
                        survey,
                        modifier = Modifier.padding(8.dp),
                        index = questionsIndex,
                        onUiEvent = onUiEvent
                    )
                    Spacer(modifier = Modifier.size(6.dp))
                }
            }
        }
    }
}
