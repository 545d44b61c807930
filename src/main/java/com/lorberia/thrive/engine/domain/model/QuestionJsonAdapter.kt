/*
 * Reads and writes Question as a JSON object with six named fields. fromJson walks the object and
 * dispatches each known name, by its index in options, to a per-type adapter. It clears one bit in
 * mask0 for each field it sees and skips unknown names. When every field appeared it calls the
 * primary constructor directly. Otherwise it looks up the synthetic defaults constructor once,
 * caches it in constructorRef and passes the mask so unseen fields take their Kotlin defaults.
 * toJson writes all six fields in fixed order.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuestionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Question>() {

    /**
     * Order matters: selectName returns the index into this list, and the branches in fromJson
     * match on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "question",
        "helpText",
        "questionType",
        "choices",
        "required",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")


    private val nullableListOfChoiceAdapter:
            JsonAdapter<List<Choice>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Choice::class.java
            ),
            emptySet(), "choices"
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "required"
    )

    /**
     * Volatile so that a constructor looked up on one thread is visible to others; two threads
     * racing here may each do the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Question>? = null

    override fun fromJson(reader: JsonReader): Question {
        reader.beginObject()
        var id: String? = null
        var question: String? = null
        var helpText: String? = null
        var questionType: String? = null
        var choices: List<Choice>? = null
        var required: Boolean? = false
        // All 32 bits start set, and each field read clears its own bit (id 0x1 up to required
        // 0x20), so the low bits still set mark fields missing from the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    helpText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    questionType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    choices = nullableListOfChoiceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    required = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for required is rejected, since the property is a
                    // non-null Boolean.
                    if (required == null) {
                        throw Util.unexpectedNull(
                            "required",
                            "required", reader
                        )
                    } else mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning all six fields were present. For
        // example, if only id and required were read, mask0 is 0xFFFFFFDE and the reflective path
        // runs.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            return Question(id, question, helpText, questionType, choices, required!!)
        } else {
            // The parameter list mirrors the defaults constructor: the six properties, then the
            // mask int and the marker type, which receives null below.
            val localConstructor: Constructor<Question> = constructorRef ?: Question::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                id,
                question,
                helpText,
                questionType,
                choices,
                required,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Question?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("question")
        nullableStringAdapter.toJson(writer, value_.question)
        writer.name("helpText")
        nullableStringAdapter.toJson(writer, value_.helpText)
        writer.name("questionType")
        nullableStringAdapter.toJson(writer, value_.questionType)
        writer.name("choices")
        nullableListOfChoiceAdapter.toJson(writer, value_.choices)
        writer.name("required")
        booleanAdapter.toJson(writer, value_.required)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Question")
            append(')')
        }
    }
}
