package com.lorberia.thrive.models.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class QuestionnaireJsonAdapter constructor(moshi: Moshi): JsonAdapter<Questionnaire>() {

    //Local properties

    private val runtimeAdapter: JsonAdapter<Questionnaire>

    init {
        // Dispatches on the "questionType" key; each label must map to exactly one subtype. Any
        // label not registered here decodes to Incompatible instead of throwing.
        runtimeAdapter = PolymorphicJsonAdapterFactory.of(Questionnaire::class.java, "questionType")
            .withSubtype(Questionnaire.QuestionQuizMultipleChoice::class.java, Questionnaire.TYPE_QUIZ_MULTIPLE)
            .withSubtype(Questionnaire.QuestionQuizSingle::class.java, Questionnaire.TYPE_QUIZ_SINGLE)
            .withDefaultValue(Questionnaire.Incompatible)
            .create(Questionnaire::class.java, emptySet(), moshi) as JsonAdapter<Questionnaire>
    }

    /**
     * Returns Incompatible, not null, for an unknown label.
     */
    override fun fromJson(reader: JsonReader): Questionnaire? {
        return runtimeAdapter.fromJson(reader);
    }

    override fun toJson(writer: JsonWriter, value_: Questionnaire?) {
        runtimeAdapter.toJson(writer, value_)
    }
}
