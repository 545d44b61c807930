/*
 * Helpers for a multiple-choice question whose first choice stands for a typed custom option when
 * customOptionPlaceholder is set: one builds the submitted answer, the other decides if a
 * selection may be submitted.
 */
package com.lorberia.thrive.screens.survey

import com.lorberia.thrive.models.survey.Questionnaire
import com.lorberia.thrive.models.survey.SurveyAnswer

fun withCustomOption(
    question: Questionnaire.QuestionQuizMultipleChoice,
    selectedChoices: List<String>,
    customOptionText: String
): SurveyAnswer.QuizMultipleChoiceAnswer {
    // Replace the custom option choice with the text the user typed in
    val answers = selectedChoices
        .takeIf { question.customOptionPlaceholder != null }
        ?.takeIf { it.contains(question.choices.first()) }
        ?.toMutableList()
        ?.apply {
            // The chain is null when there is no placeholder or the first choice is not selected,
            // leaving selectedChoices unchanged; with first choice "Other", ["Other", "Blue"] and
            // typed "Teal" become ["Blue", "Teal"].
            remove(question.choices.first())
            add(customOptionText)
        }
    return SurveyAnswer.QuizMultipleChoiceAnswer(
        answers = answers ?: selectedChoices,
        question = question.question
    )
}

fun isSelectionValid(
    question: Questionnaire.QuestionQuizMultipleChoice,
    selectedChoices: List<String>,
    customOptionText: String
): Boolean {
    if (selectedChoices.isEmpty())
        return false

    // question.choices must not be empty, since first() throws on an empty list.
    if (!selectedChoices.contains(question.choices.first()))
        return true

    // A selected custom option with a placeholder needs typed text, so an empty customOptionText
    // makes the selection invalid.
    return question.customOptionPlaceholder == null || customOptionText.isNotEmpty()
}
