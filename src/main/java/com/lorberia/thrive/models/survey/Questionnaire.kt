/*
 * Survey question models that Moshi decodes by their questionType label and that can be passed
 * between Android components as Parcelables. Both quiz types carry the same three fields, and an
 * unrecognised label decodes to the Incompatible object.
 */
package com.lorberia.thrive.models.survey

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import dev.zacsweers.moshix.sealed.annotations.DefaultObject
import dev.zacsweers.moshix.sealed.annotations.TypeLabel

import kotlinx.parcelize.Parcelize

// MARK:- Questionnaire models ----------------------------------------------

@JsonClass(generateAdapter = true, generator = "sealed:questionType")
@Parcelize
sealed interface Questionnaire : Parcelable {

    @Parcelize
    @TypeLabel(label = Questionnaire.TYPE_QUIZ_SINGLE)
    @JsonClass(generateAdapter = true)
    data class QuestionQuizSingle constructor(
        val question: String,
        val choices: List<String>,
        val customOptionPlaceholder: String? = null
    ) : Questionnaire

    @Parcelize
    @TypeLabel(label = Questionnaire.TYPE_QUIZ_MULTIPLE)
    @JsonClass(generateAdapter = true)
    data class QuestionQuizMultipleChoice constructor(
        val question: String,
        val choices: List<String>,
        val customOptionPlaceholder: String? = null
    ) : Questionnaire


    // Fallback for question types this version does not know
    @DefaultObject
    @Parcelize
    object Incompatible : Questionnaire

    /**
     * The TYPE_ values are the questionType labels that select a subtype. They must match both the
     * TypeLabel annotations and the subtypes registered in QuestionnaireJsonAdapter.
     */
    companion object {
        //JSON keys
        const val TYPE_QUIZ_SINGLE = "quizSingleChoice"
        const val TYPE_QUIZ_MULTIPLE = "quizMultipleChoice"

        const val SUBJECTIVE = "subjective"
    }
}
