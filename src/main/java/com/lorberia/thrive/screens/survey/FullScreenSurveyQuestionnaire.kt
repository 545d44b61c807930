/*
 * Shows one survey question on a full screen: a header, a fixed image, and then a body picked by
 * the runtime type of the questionnaire at questionIndex. Each answerable question type reports
 * its answer by wrapping it in an AnswerSubmitted event. That event carries the model, the
 * question index and the chosen option indices, and it goes out through onUiEvent. Moving to the
 * next question or saving the answer is left to whoever handles the event.
 */
package com.lorberia.thrive.screens.survey

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.models.survey.Questionnaire
import com.lorberia.thrive.models.survey.SurveyAnswer
import com.lorberia.thrive.models.survey.SurveyModel

/**
 * questionIndex must be a valid index into surveyModel.questionnaires, because the list indexing
 * in the when throws otherwise. With the default of 0, the list must not be empty.
 */
@Composable
fun FullScreenSurveyQuestionnaire(
    surveyModel: SurveyModel,
    onUiEvent: (payload: UiEvent) -> Unit,
    modifier: Modifier = Modifier,
    questionIndex: Int = 0
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = resolveAttrColor(attr = R.attr.colorSurface)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The header gets the same index as the body, so both describe the same question.
            FullScreenSurveyHeader(
                surveyModel = surveyModel,
                onUiEvent = onUiEvent,
                index = questionIndex,
            )

            Spacer(modifier = Modifier.height(12.dp))

            Image(
                painter = painterResource(id = R.drawable.survey_shape_gear_group),
                contentDescription = "Survey Image",
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Each branch captures questionnaire, surveyModel and questionIndex in its callback.
            // An event therefore reports the question as it was when this screen was composed. An
            // Incompatible entry draws nothing below the image and sends no event.
            when (val questionnaire = surveyModel.questionnaires[questionIndex]) {
                is Questionnaire.QuestionQuizSingle -> {
                    // The single-choice item reports one choice and its index. The index is
                    // wrapped in a one-element list, so answerIndex 2 becomes choiceIndices
                    // listOf(2). The QuizSingleChoiceAnswer is built here from the question text
                    // and the chosen value.
                    FullScreenSurveySingleChoiceQuizItem(
                        question = questionnaire,
                        onOptionSelected = { choice, answerIndex ->
                            onUiEvent(
                                UiEvent.SurveyUiEvent.AnswerSubmitted(
                                    surveyModel = surveyModel,
                                    questionIndex = questionIndex,
                                    choiceIndices = listOf(answerIndex),
                                    question = questionnaire.question,
                                    answer = SurveyAnswer.QuizSingleChoiceAnswer(
                                        question = questionnaire.question,
                                        answer = choice,
                                    ),
                                )
                            )
                        },
                    )
                }

                is Questionnaire.QuestionQuizMultipleChoice -> {
                    // Unlike the single-choice branch, this one takes the answer object from the
                    // item as it is and passes its indices on unchanged.
                    FullScreenSurveyMultipleChoiceQuizItem(
                        question = questionnaire,
                        onSubmit = { answer, indices ->
                            onUiEvent(
                                UiEvent.SurveyUiEvent.AnswerSubmitted(
                                    surveyModel = surveyModel,
                                    questionIndex = questionIndex,
                                    choiceIndices = indices,
                                    question = questionnaire.question,
                                    answer = answer,
                                )
                            )
                        }
                    )
                }

                is Questionnaire.Incompatible -> {}
            }
        }
    }
}

/**
 * Previews a single multiple-choice question at the default index 0, with every event dropped.
 */
@Composable
@Preview
private fun PreviewQuestionnaire() {
    FullScreenSurveyQuestionnaire(
        surveyModel = SurveyModel(
            questionnaires = listOf(
                Questionnaire.QuestionQuizMultipleChoice(
                    question = "This is a question",
                    choices = listOf("Choice 1", "Choice 2", "Choice 3", "Choice 4"),
                    customOptionPlaceholder = "Tell us more",
                )
            )
        ),
        onUiEvent = {}
    )
}
