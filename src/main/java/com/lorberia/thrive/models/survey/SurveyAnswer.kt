/*
 * Models one survey answer as one of three sealed variants, each carrying its question text plus
 * either a single answer or a list of answers. The questionType key labels the variant in JSON,
 * and getEntityMap writes the same labels when turning an answer into a plain key-value map.
 */
package com.lorberia.thrive.models.survey

import com.squareup.moshi.JsonClass
import dev.zacsweers.moshix.sealed.annotations.TypeLabel

@JsonClass(generateAdapter = true, generator = "sealed:questionType")
sealed class SurveyAnswer(val surveyQuestion: String) {

    companion object {
        /**
         * Key whose value names the variant, shared by the JSON label and the maps built below.
         */
        const val QUESTION_TYPE = "questionType"
    }

    @TypeLabel("quizSingleChoice")
    data class QuizSingleChoiceAnswer(
        val question: String,
        val answer: String
    ) : SurveyAnswer(question)

    @TypeLabel("quizMultipleChoice")
    data class QuizMultipleChoiceAnswer(
        val question: String,
        val answers: List<String>
    ) : SurveyAnswer(question)

    @TypeLabel("subjective")
    data class SubjectiveAnswer(
        val question: String,
        val answer: String
    ) : SurveyAnswer(question)
}

fun SurveyAnswer.getEntityMap(): Map<String, Any> {
    // The when covers the sealed class exhaustively, so a new subclass fails to compile until it
    // gets a branch here.
    return when (this) {
        is SurveyAnswer.QuizSingleChoiceAnswer -> mapOf(
            SurveyAnswer.QUESTION_TYPE to "quizSingleChoice",
            "question" to question,
            "answer" to answer
        )

        is SurveyAnswer.QuizMultipleChoiceAnswer -> mapOf(
            SurveyAnswer.QUESTION_TYPE to "quizMultipleChoice",
            "question" to question,
            "answers" to answers
        )

        is SurveyAnswer.SubjectiveAnswer -> mapOf(
            SurveyAnswer.QUESTION_TYPE to "subjective",
            "question" to question,
            "answer" to answer
        )
    }
}
