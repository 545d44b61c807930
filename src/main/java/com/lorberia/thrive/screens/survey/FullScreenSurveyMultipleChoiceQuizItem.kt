/*
 * Renders a full-screen multiple-choice question. The user toggles any number of choice cards and,
 * if the last choice is picked and the question has a placeholder, can also type a free-text
 * answer. The selection and the typed text live in two state holders, and both are reset whenever
 * a different question is passed in. Each toggle or keystroke recomposes the screen, and
 * isSelectionValid decides from both values whether the submit button is shown. Pressing it hands
 * onSubmit the answer built by withCustomOption, together with the positions of the selected
 * choices.
 */
package com.lorberia.thrive.screens.survey

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.lorberia.thrive.common.ui.compose.button.RoundedOutlinedIconButton
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.views.QuizCard
import com.lorberia.thrive.models.survey.Questionnaire
import com.lorberia.thrive.models.survey.SurveyAnswer

/**
 * question.choices must hold at least one entry, because the free-text check calls last() on it
 * and last() throws on an empty list.
 */
@Composable
fun FullScreenSurveyMultipleChoiceQuizItem(
    question: Questionnaire.QuestionQuizMultipleChoice,
    onSubmit: (resp: SurveyAnswer, indicies: List<Int>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Choices are stored by their text in the order they were tapped, not by position, so equal
    // strings in question.choices share one selected state.
    val selectedChoices = remember(question) { mutableStateOf(listOf<String>()) }
    // Also keyed on the question, so typed free text is cleared along with the selection when a
    // new question is shown.
    val customOptionAnswer = remember(question) { mutableStateOf("") }
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = question.question,
                style = textStyle(
                    TextSize.LARGE,
                    TextWeight.BOLD
                )
            )
        }
        Spacer(Modifier.size(16.dp))
        // The weight gives the list all the space left between the title and the submit row, so
        // under SpaceBetween the button stays at the bottom while a long list scrolls inside its
        // own area.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .weight(1.0f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LazyColumn { ->
                for (choice in question.choices){
                    item {
                        Spacer(Modifier.size(10.dp))
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Membership is tested by string equality against the current
                            // selection, so this card redraws as checked or unchecked whenever
                            // selectedChoices is reassigned.
                            val isChecked = selectedChoices.value.contains(choice)
                            QuizCard(
                                Modifier.fillMaxSize(),
                                choice,
                                isChecked,
                                onClick = { choice ->
                                    if(selectedChoices.value.contains(choice)){
                                        // Deselecting removes every entry equal to the tapped
                                        // choice and assigns a new list, which is the change the
                                        // state holder observes.
                                        selectedChoices.value = selectedChoices.value.filter { it != choice }
                                    } else {
                                        // A copied list with the choice appended is assigned,
                                        // because adding to the existing list in place would not
                                        // register as a state change.
                                        selectedChoices.value = selectedChoices.value.toMutableList().apply { add(choice) }
                                    }
                                }
                            )
                        }
                    }
                }
                // Free-text answer shown when the last choice is selected
                if(selectedChoices.value.contains(question.choices.last())){
                    // When the placeholder is null no text field is added, even while the last
                    // choice is selected.
                    question.customOptionPlaceholder?.let {
                        item {
                            Spacer(Modifier.size(10.dp))
                            TextField(
                                value = customOptionAnswer.value,
                                onValueChange = { customOptionAnswer.value = it },
                                modifier = Modifier.fillMaxSize(),
                                placeholder = {
                                    Text(
                                        text = it,
                                        style = textStyle(textColor = TextColor.SECONDARY)
                                    )
                                },
                                textStyle = textStyle(),
                                singleLine = true,
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = Color.Transparent,
                                )
                            )
                        }
                    }

                }
            }
        }
        // The submit row appears, with animation, only while isSelectionValid accepts the current
        // selection and typed text.
        AnimatedVisibility(
            isSelectionValid(question, selectedChoices.value, customOptionAnswer.value),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Indices follow tap order, so tapping "Option 3" and then "Option 1" yields [2,
                // 0]; for repeated strings indexOf returns the first matching position.
                RoundedOutlinedIconButton(
                    onClick = {
                        onSubmit.invoke(
                            withCustomOption(
                                question, selectedChoices.value, customOptionAnswer.value
                            ),
                            selectedChoices.value.map { question.choices.indexOf(it) }
                        )
                    },
                    modifier = Modifier.fillMaxWidth(0.8f),
                    text = "Submit"
                )
            }
        }
    }
}

/**
 * Supplies four plain options and a no-op submit callback so the screen can be rendered on its
 * own.
 */
@Composable
@CXPreview
fun PreviewFullSizeSurveyQuizItem(){
    FullScreenSurveyMultipleChoiceQuizItem(
        question = Questionnaire.QuestionQuizMultipleChoice(
            "Question 1 ?",
            listOf("Option 1", "Option 2", "Option 3", "Option 4"),
        ),
        onSubmit = { _, _ -> }
    )
}
