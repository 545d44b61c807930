/*
 * Renders a multiple-choice quiz question as a Compose form: the question text, one toggleable
 * card per choice, an optional free-text field and a submit button. Tapping cards adds or removes
 * choice texts in a remembered list, and the typed text lives in a second state value. Both values
 * feed the enable check and the answer built on submit, which `onSubmit` receives together with
 * the positions of the picked choices.
 */
package com.lorberia.thrive.screens.survey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.views.QuizCard
import com.lorberia.thrive.models.survey.Questionnaire
import com.lorberia.thrive.models.survey.SurveyAnswer

/**
 * Callers get the built answer plus a list of `Int`s, one per selected choice, each giving that
 * choice's position in `question.choices`, listed in the order the choices were tapped.
 */
@Composable
fun InlineSurveyMultipleChoiceQuizItem(
    question: Questionnaire.QuestionQuizMultipleChoice,
    onSubmit: (
        answer: SurveyAnswer.QuizMultipleChoiceAnswer,
        answerIndex: List<Int>
    ) -> Unit,
    modifier: Modifier = Modifier
) {
    // Stores choice texts, not positions, in tap order. Unlike the custom text below, it is
    // remembered without a key.
    var selectedAnswers by remember { mutableStateOf(listOf<String>()) }
    // Kept after the free-text field is hidden, so unselecting and reselecting the last choice
    // restores the typed text; keyed on the question, so a new question starts with none.
    var customOptionAnswer by remember(question) { mutableStateOf("") }
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = question.question,
                modifier = Modifier.padding(
                    start = 8.dp, top = 0.dp, end = 6.dp, bottom = 8.dp
                ),
                style = textStyle(textWeight = TextWeight.BOLD)
            )
        }
        // Cards follow the order of `question.choices`. The list must not be empty, because the
        // visibility check further down calls `last()`, which throws on an empty list.
        question.choices.forEach { choice ->
            Spacer(Modifier.height(6.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Selection is matched by text, so two choices with identical text highlight and
                // toggle together.
                QuizCard(
                    modifier = Modifier.fillMaxSize(),
                    text = choice,
                    selected = selectedAnswers.contains(choice),
                    onClick = { choice ->
                        selectedAnswers = if (selectedAnswers.contains(choice)) {
                            // Tapping a selected card removes that text and keeps the order of the
                            // others.
                            selectedAnswers.filter { it != choice }
                        } else {
                            // A new pick goes to the end. For example, tapping C and then A gives
                            // [C, A].
                            selectedAnswers.plus(choice)
                        }
                    }
                )
            }
        }
        // The free-text field appears only when the last choice is selected and a placeholder exists
        AnimatedVisibility(
            visible = selectedAnswers.contains(question.choices.last()) &&
                question.customOptionPlaceholder != null
        ) {
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The typed text sits in `customOptionAnswer` and stays there after the field
                // hides, so it still reaches the submit logic below.
                TextField(
                    value = customOptionAnswer,
                    onValueChange = { customOptionAnswer = it },
                    modifier = Modifier.fillMaxSize(),
                    textStyle = textStyle(),
                    placeholder = {
                        Text(
                            text = question.customOptionPlaceholder.toString(),
                            style = textStyle(textColor = TextColor.SECONDARY)

                        )
                    },
                    singleLine = true,
                    colors = TextFieldDefaults.colors(focusedContainerColor = Color.Transparent)
                )
            }
        }


        Row(
            modifier = Modifier.fillMaxSize().padding(
                top = 10.dp
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Positions come from `indexOf` over the current selection. With choices [A, B, C] and
            // selection [C, A], `index` is [2, 0]. If texts repeat, each copy resolves to its
            // first position. The custom text is always passed in, and `withCustomOption` and
            // `isSelectionValid` decide how it counts.
            RoundedIconButton(
                onClick = {
                    val answer = withCustomOption(
                        question, selectedAnswers, customOptionAnswer
                    )
                    val index = selectedAnswers.map { question.choices.indexOf(it) }
                    onSubmit(answer, index)
                },
                enabled = isSelectionValid(question, selectedAnswers, customOptionAnswer),
                modifier = Modifier.fillMaxSize(0.8f),
                text = "Submit"
            )
        }
    }
}
