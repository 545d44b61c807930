/*
 * Renders one single-choice quiz question as a full-screen item: a bold title above a scrolling
 * list of choice cards, plus an optional free-text answer field with a submit button. Tapping a
 * card reports the card's text and index to the caller. When the question has a custom
 * placeholder, tapping the last card instead reveals the text field. Submitting then reports the
 * typed text with an index one past the last choice. The two pieces of state remembered per
 * question decide which of these paths is visible.
 */
package com.lorberia.thrive.screens.survey

import com.lorberia.thrive.common.ui.compose.text.textStyle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import androidx.compose.ui.text.TextStyle
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.views.QuizCard
import com.lorberia.thrive.models.survey.Questionnaire

/**
 * The caller receives every answer through onOptionSelected. Nothing is reported while the
 * free-text field is merely open.
 */
@Composable
fun FullScreenSurveySingleChoiceQuizItem(
    question: Questionnaire.QuestionQuizSingle,
    onOptionSelected: (String, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both values are remembered across recompositions, so the open field and the typed text
    // survive redraws of this item; keyed on the question, they reset when a new question is shown.
    val showCustomInputState = remember(question) { mutableStateOf(false) }
    val customOptionTextState = remember(question) { mutableStateOf("") }

    Column(
        modifier.fillMaxWidth().padding(vertical = 16.dp, horizontal = 24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(Modifier.fillMaxWidth()) {
            Text(
                question.question,
                style = textStyle(textSize = TextSize.LARGE, textWeight = TextWeight.BOLD)
            )
        }
        Spacer(Modifier.height(16.dp))
        // weight(1f) gives the list all height left below the title, so the choices scroll while
        // the question text stays in place.
        Row(Modifier.fillMaxWidth().weight(1f), horizontalArrangement = Arrangement.Center) {
            LazyColumn {
                // Each choice becomes its own lazy item. isLast marks the only card that can open
                // the free-text field.
                question.choices.forEachIndexed { index, choice ->
                    val isLast = index == question.choices.lastIndex
                    item {
                        Spacer(Modifier.height(10.dp))
                        Row {
                            // The third argument is true only for the last card, and only while
                            // the free-text field is open. No other card is passed true here.
                            QuizCard(
                                Modifier.fillMaxWidth(),
                                choice,
                                showCustomInputState.value && isLast
                            ) { optionText ->
                                // The last choice opens a free-text answer when a placeholder is given
                                if (isLast && question.customOptionPlaceholder != null) {
                                    showCustomInputState.value = true
                                } else {
                                    // A normal choice closes any open free-text field before
                                    // reporting. This includes tapping the last card when there is
                                    // no placeholder. With three choices, tapping the middle one
                                    // reports index 1.
                                    showCustomInputState.value = false
                                    onOptionSelected(optionText, index)
                                }
                            }
                        }
                    }
                }

                // custom option
                item {
                    // The text field and the submit button each sit in their own lazy item. Both
                    // animate in and out on the same flag, so they always appear together.
                    AnimatedVisibility(visible = showCustomInputState.value) {
                        Spacer(Modifier.height(8.dp))
                        Row {
                            val textStyle = TextStyle()

                            TextField(
                                value = customOptionTextState.value,
                                onValueChange = {
                                    customOptionTextState.value = it
                                },
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = textStyle,
                                placeholder = {
                                    Text(
                                        question.customOptionPlaceholder.toString(),
                                        style = textStyle(textColor = TextColor.SECONDARY)
                                    )
                                },
                                singleLine = true,
                                colors = TextFieldDefaults.colors(focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent)
                            )
                        }
                    }
                }
                item {
                    AnimatedVisibility(visible = showCustomInputState.value) {
                        Row(
                            Modifier.fillMaxWidth().padding(top = 8.dp),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // The custom answer is reported with index choices.size, one past the
                            // last choice index. For example, with three choices the cards report
                            // 0 to 2 and the custom text reports 3. The button stays disabled
                            // until at least one character is typed, so an empty string is never
                            // submitted.
                            RoundedIconButton(
                                onClick = {
                                    onOptionSelected(
                                        customOptionTextState.value,
                                        question.choices.size
                                    )
                                },
                                modifier = Modifier.fillMaxWidth(0.8f),
                                enabled = customOptionTextState.value.isNotEmpty(),
                                text = "Submit"
                            )
                        }
                    }
                }
            }
        }
    }
}
