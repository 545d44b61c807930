/*
 * Reads and writes a multiple-choice question as a JSON object with the keys question, choices and
 * customOptionPlaceholder. toJson writes all three keys, including a null placeholder. fromJson
 * matches keys through the options table and skips unknown keys. It records in a bit mask whether
 * the defaulted placeholder was seen, then calls either the plain constructor or a reflected
 * default-argument constructor cached in constructorRef.
 */
package com.lorberia.thrive.models.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Questionnaire_QuestionQuizMultipleChoiceJsonAdapter constructor(moshi: Moshi) :
    JsonAdapter<Questionnaire.QuestionQuizMultipleChoice>() {

    /**
     * selectName returns the position of a name in this list (0, 1 or 2), and the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question", "choices", "customOptionPlaceholder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "question")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "choices")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "customOptionPlaceholder")

    /**
     * The constructor is found by reflection on first use and reused by later decodes; Volatile
     * makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Questionnaire.QuestionQuizMultipleChoice>? = null

    override fun toString(): String {
        // The capacity of 62 is the exact length: 21 for the prefix, 40 for the type name and 1
        // for the closing parenthesis.
        return buildString(62) {
            append("GeneratedJsonAdapter(").append("Questionnaire.QuestionQuizMultipleChoice").append(')')
        }
    }

    override fun toJson(writer: JsonWriter, value_: Questionnaire.QuestionQuizMultipleChoice?) {
        if(value_==null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("question")
        this.stringAdapter.toJson(writer, value_.question)
        writer.name("choices")
        this.listOfStringAdapter.toJson(writer, value_.choices)
        writer.name("customOptionPlaceholder")
        this.nullableStringAdapter.toJson(writer, value_.customOptionPlaceholder)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Questionnaire.QuestionQuizMultipleChoice {//Nonnull
        reader.beginObject()
        var question: String? = null
        var choices: List<String>? = null
        var customOptionPlaceholder: String? = null
        // All bits start set, meaning every defaulted parameter is missing. Only bit 2 (value 4),
        // which belongs to customOptionPlaceholder, is ever cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    question = this.stringAdapter.fromJson(reader)
                    if (question == null) {
                        throw Util.unexpectedNull("question", "question", reader)
                    }
                }

                1 -> {
                    choices = this.listOfStringAdapter.fromJson(reader)
                    if (choices == null) {
                        throw Util.unexpectedNull("choices", "choices", reader)
                    }
                }

                2 -> {
                    customOptionPlaceholder = this.nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 turns -1 into -5. An explicit JSON null still counts as
                    // present, so null is passed through rather than the default.
                    mask = mask and -5
                }
            }
        }
        reader.endObject()
        // For example, {"question":"Q","choices":["a"]} leaves mask at -1, so the else branch runs
        // and the default placeholder is applied.
        if (mask == -5) {
            if (question == null) {
                throw Util.missingProperty("question", "question", reader)
            }
            if (choices == null) {
                throw Util.missingProperty("choices", "choices", reader)
            }

            return Questionnaire.QuestionQuizMultipleChoice(
                question, choices, customOptionPlaceholder
            )
        } else {
            // The synthetic constructor takes the mask and a marker after the declared parameters.
            // Each set bit makes it use that parameter's default value.
            val localConstructor = this.constructorRef ?: Questionnaire.QuestionQuizMultipleChoice::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            return localConstructor.newInstance(
                question ?: throw Util.missingProperty("question", "question", reader),
                choices ?: throw Util.missingProperty("choices", "choices", reader),
                customOptionPlaceholder, mask, null
            )
        }
    }
}
