/*
 * Shows a single-choice survey question as a bold prompt above a column of selectable cards, and
 * reports each pick to the caller through onOptionSelected with a text and an index. Ordinary
 * cards report right away with their own text and position. When the question has a
 * customOptionPlaceholder, tapping the last card does not report anything. Instead it marks that
 * card selected and reveals a text field and a Submit button, and Submit reports the typed text.
 * The cards, the field and the button all share two remembered states: whether the custom input is
 * visible, and what has been typed.
 */
package com.lorberia.thrive.screens.survey

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.views.QuizCard
import com.lorberia.thrive.models.survey.Questionnaire

@Composable
fun InlineSurveySingleChoiceQuizItem(
    question: Questionnaire.QuestionQuizSingle,
    onOptionSelected: (String, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both values are remembered per question, and they reset when a new question is shown or the
    // item leaves the composition.
    val customInputVisible = remember(question) { mutableStateOf(false) }
    val customText = remember(question) { mutableStateOf("") }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = question.question,
                modifier = Modifier.padding(start = 8.dp, end = 6.dp, bottom = 8.dp),
                style = textStyle(textWeight = TextWeight.BOLD),
            )
        }
        // The position from forEachIndexed is the index given to onOptionSelected, so card indices
        // run from 0 to lastIndex.
        question.choices
            .forEachIndexed { index, text ->
                // The last choice opens a free-text input when a placeholder is set
                val isCustomInput = index == question.choices.lastIndex
                Spacer(modifier = Modifier.height(6.dp))
                // options
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the last card can appear selected, and only while the custom input is
                    // shown. Plain picks report at once and are never drawn as selected here.
                    QuizCard(
                        modifier = Modifier.fillMaxWidth(),
                        text = text,
                        selected = customInputVisible.value && isCustomInput,
                        onClick = { optionText ->
                            if (isCustomInput && question.customOptionPlaceholder != null) {
                                customInputVisible.value = true
                            } else {
                                // Any other card, or the last card when there is no placeholder,
                                // hides the input and reports immediately. Text already typed
                                // stays in customText for this question.
                                customInputVisible.value = false
                                // With choices "Option 1", "Option 2" and "Option 3", tapping the
                                // second card reports the text QuizCard hands to onClick together
                                // with index 1.
                                onOptionSelected(optionText, index)
                            }
                        })
                }

            }

        AnimatedVisibility(visible = customInputVisible.value) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The placeholder is shown through toString(). The field only becomes visible
                // after the non-null check in the card click, and remember(question) resets
                // visibility for a new question, so a placeholder is set whenever this field is on
                // screen.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = customText.value,
                    textStyle = textStyle(),
                    onValueChange = { customText.value = it },
                    placeholder = {
                        Text(
                            text = question.customOptionPlaceholder.toString(),
                            style = textStyle(textColor = TextColor.SECONDARY)
                        )
                    },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent
                    ),
                    singleLine = true,
                )
            }
        }

        // Uses the same flag as the field above, so the field and the Submit button appear and
        // disappear together.
        AnimatedVisibility(visible = customInputVisible.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Submit stays disabled until at least one character is typed. Whitespace-only
                // text still counts as not empty. The reported index is choices.size, one past the
                // last card. With three choices, custom text arrives as index 3, while tapping the
                // last card itself would have been index 2.
                RoundedIconButton(
                    onClick = {
                        val index = question.choices.size
                        onOptionSelected(customText.value, index)
                    },
                    modifier = Modifier.fillMaxWidth(0.8f),
                    enabled = customText.value.isNotEmpty(),
                    text = "Submit"
                )
            }
        }
    }
}

@Composable
private fun PreviewSurveyQuizItem() {
    // Builds a three-option question from only a prompt and a choice list, and ignores every
    // selection.
    InlineSurveySingleChoiceQuizItem(
        question = Questionnaire.QuestionQuizSingle(
            "Question 1 ?",
            listOf("Option 1", "Option 2", "Option 3"),
        ),
        onOptionSelected = { _, _ -> },
    )
}
