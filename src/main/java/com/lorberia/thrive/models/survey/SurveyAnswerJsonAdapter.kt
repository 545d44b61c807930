/*
 * Reads and writes SurveyAnswer JSON by choosing the concrete subtype from the questionType field.
 * A polymorphic adapter is built once at construction from the given Moshi instance, and fromJson
 * and toJson both delegate to it.
 */
package com.lorberia.thrive.models.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class SurveyAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SurveyAnswer>() {
    private val runtimeAdapter: JsonAdapter<SurveyAnswer> = PolymorphicJsonAdapterFactory.of(
        SurveyAnswer::class.java,
        SurveyAnswer.QUESTION_TYPE
    ).withSubtype(
        SurveyAnswer.QuizMultipleChoiceAnswer::class.java,
        "quizMultipleChoice"
    ).withSubtype(
        SurveyAnswer.QuizSingleChoiceAnswer::class.java,
        "quizSingleChoice"
    ).withSubtype(
        SurveyAnswer.SubjectiveAnswer::class.java,
        "subjective"
    ).create(SurveyAnswer::class.java, setOf(), moshi) as JsonAdapter<SurveyAnswer>

    override fun fromJson(reader: JsonReader): SurveyAnswer? {
        return runtimeAdapter.fromJson(reader)
    }

    /**
     * Writing an instance whose class is not registered above fails in the delegate.
     */
    override fun toJson(writer: JsonWriter, value_: SurveyAnswer?) {
        runtimeAdapter.toJson(writer, value_)
    }
}
