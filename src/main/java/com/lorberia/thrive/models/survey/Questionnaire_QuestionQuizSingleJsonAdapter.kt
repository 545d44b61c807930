/*
 * Converts a single-choice question to and from a JSON object with the keys question, choices and
 * customOptionPlaceholder. Writing emits every key in a fixed order. Reading collects the fields
 * and throws if question or choices is null or absent. A mask bit tracks whether the placeholder
 * key appeared, and that choice decides between the direct constructor and the cached reflected
 * constructor that fills in Kotlin defaults.
 */
package com.lorberia.thrive.models.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Questionnaire_QuestionQuizSingleJsonAdapter constructor(moshi: Moshi) :
    JsonAdapter<Questionnaire.QuestionQuizSingle>() {

    /**
     * The when branches in fromJson use these positions: 0 is question, 1 is choices and 2 is
     * customOptionPlaceholder.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question", "choices", "customOptionPlaceholder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "question")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "choices")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "customOptionPlaceholder")

    /**
     * This field is filled on the first decode that needs defaults. Concurrent first calls may
     * each look up the constructor, but they store equivalent results.
     */
    @Volatile
    private var constructorRef: Constructor<Questionnaire.QuestionQuizSingle>? = null

    override fun toString(): String {
        // 54 equals the final length: the 21-character prefix, the 32-character type name and the
        // closing parenthesis.
        return buildString(54) {
            append("GeneratedJsonAdapter(").append("Questionnaire.QuestionQuizSingle").append(')')
        }
    }

    override fun toJson(writer: JsonWriter, value_: Questionnaire.QuestionQuizSingle?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("question")
        this.stringAdapter.toJson(writer, value_.question)
        writer.name("choices")
        this.listOfStringAdapter.toJson(writer, value_.choices)
        writer.name("customOptionPlaceholder")
        this.nullableStringAdapter.toJson(writer, value_.customOptionPlaceholder)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Questionnaire.QuestionQuizSingle {//Nonnull
        reader.beginObject()
        var question: String? = null
        var choices: List<String>? = null
        var customOptionPlaceholder: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys outside options are read past, together with their values, so extra
                    // fields in the payload do not fail the decode.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    question = this.stringAdapter.fromJson(reader)
                    // A key that is present with a null value is reported as unexpectedNull. A key
                    // that never appears is reported later as missingProperty.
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
                    // -1 and -5 gives -5, because -5 is every bit except the one with value 4.
                    mask = mask and -5
                }
            }
        }
        reader.endObject()
        // -5 means the placeholder key was present, so all three values are known and no default
        // is needed.
        if (mask == -5) {
            if (question == null) {
                throw Util.missingProperty("question", "question", reader)
            }
            if (choices == null) {
                throw Util.missingProperty("choices", "choices", reader)
            }

            return Questionnaire.QuestionQuizSingle(
                question, choices, customOptionPlaceholder
            )
        } else {
            // The parameter types here must match the synthetic default constructor: the three
            // fields, then an int mask and the marker class.
            val localConstructor = this.constructorRef ?: Questionnaire.QuestionQuizSingle::class.java.getDeclaredConstructor(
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
