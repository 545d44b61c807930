/*
 * Shows one questionnaire of a survey inside a rounded card, with the shared header on top and an
 * answer item below, chosen by the questionnaire's type. The same index picks the questionnaire
 * and sets the header's progress. Each answer item's callback is turned into an AnswerSubmitted
 * event that holds the survey, the index, the chosen option indices, the question and the answer,
 * and this event goes out through onUiEvent.
 */
package com.lorberia.thrive.screens.survey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.models.survey.Questionnaire
import com.lorberia.thrive.models.survey.SurveyAnswer
import com.lorberia.thrive.models.survey.SurveyModel

@Composable
fun InlineSurveyQuestionnaire(
    surveyModel: SurveyModel,
    modifier: Modifier = Modifier,
    index: Int = 0,
    onUiEvent: (UiEvent) -> Unit
) {
    RoundedCardMedium(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            InlineSurveyHeader(surveyModel = surveyModel, onUiEvent = onUiEvent, index = index)

            // The index must lie inside the questionnaires list. An index out of range, or an
            // empty list, throws here.
            val questionnaire = surveyModel.questionnaires[index]
            when (questionnaire) {
                is Questionnaire.QuestionQuizSingle -> {
                    // The single-choice item gives one answer and its position. The code builds
                    // the answer object itself and wraps the position in a one-element list, so
                    // the event has the same shape as a multiple-choice answer.
                    InlineSurveySingleChoiceQuizItem(
                        question = questionnaire,
                        onOptionSelected = { answer, selectedIndex ->
                            val surveyAnswer = SurveyAnswer.QuizSingleChoiceAnswer(questionnaire.question, answer)
                            onUiEvent(UiEvent.SurveyUiEvent.AnswerSubmitted(surveyModel, index, listOf(selectedIndex), questionnaire.question, surveyAnswer))
                        },
                        modifier = Modifier.padding(16.dp)
                    )
                }
                is Questionnaire.QuestionQuizMultipleChoice -> {
                    // The multiple-choice item already supplies the answer object and the list of
                    // selected indices, and both are passed on unchanged.
                    InlineSurveyMultipleChoiceQuizItem(
                        question = questionnaire,
                        onSubmit = { answer, indices ->
                            onUiEvent(UiEvent.SurveyUiEvent.AnswerSubmitted(surveyModel, index, indices, questionnaire.question, answer))
                        },
                        modifier = Modifier.padding(16.dp)
                    )
                }
                else -> {}
            }
        }
    }
}
