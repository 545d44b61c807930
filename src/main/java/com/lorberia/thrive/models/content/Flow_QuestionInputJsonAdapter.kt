/*
 * Converts Flow.QuestionInput to and from a JSON object with Moshi. inputHint is the only
 * constructor parameter, and the mask tracks it. id, question, questionType and answer are
 * assigned to the built object afterwards, each only if its key appeared. required sets isRequired
 * only when it is present and not null. If inputHint is absent, Kotlin's defaults-aware
 * constructor is found by reflection, cached in constructorRef and called with the mask. toJson
 * writes all six keys in a fixed order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_QuestionInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Flow.QuestionInput>() {

    /**
     * The indexes in this list drive the when branches in fromJson; only index 0, inputHint,
     * touches the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "inputHint",
            "id",
            "question",
            "questionType",
            "answer",
            "required"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java , emptySet(), "inputHint")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isRequired")

    @Volatile
    private var constructorRef: Constructor<Flow.QuestionInput>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(
        reader: JsonReader
    ): Flow .QuestionInput {
        reader.beginObject()

        var inputHint: String? = null
        // The Set flags separate an absent key, which keeps the constructed value, from a JSON
        // null, which overwrites it with null.
        var id: String? = null
        var idSet = false
        var question: String? = null
        var questionSet = false
        var questionType: String? = null
        var questionTypeSet = false
        var answer: String? = null
        var answerSet = false
        // This stays null when required is absent, so the property keeps its constructed value.
        var isRequired: Boolean? = null

        // A cleared bit marks a constructor parameter that was present in the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }

                0 -> {
                    inputHint = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }

                2 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    questionSet = true
                }

                3 -> {
                    questionType = nullableStringAdapter.fromJson(reader)
                    questionTypeSet = true
                }

                4 -> {
                    answer = nullableStringAdapter.fromJson(reader)
                    answerSet = true
                }

                // A JSON null for required is rejected through Util.unexpectedNull rather than
                // stored.
                5 -> {
                    isRequired = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isRequired", "required", reader
                        )
                }

            }
        }

        reader.endObject()

        // -2 means inputHint was present, so the plain constructor runs. Otherwise the mask stays
        // -1, and the defaults-aware constructor supplies the default for inputHint.
        return when (mask) {
            -2 -> Flow .QuestionInput(inputHint).also {
                it.apply {
                    // These assignments must follow construction and match the else branch
                    // exactly, since these properties are not constructor parameters.
                    if (idSet) this.id = id
                    if (questionSet) this.question = question
                    if (questionTypeSet) this.questionType = questionType
                    if (answerSet) this.answer = answer
                    this.isRequired = isRequired ?: this.isRequired
                }
            }

            else -> {
                // The lookup asks for the String, the Int mask and the marker; later calls reuse
                // constructorRef.
                val ctor = constructorRef ?: (Flow .QuestionInput::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it })

                ctor.newInstance(inputHint, mask, null).also {
                    it.apply {
                        if (idSet) this.id = id
                        if (questionSet) this.question = question
                        if (questionTypeSet) this.questionType = questionType
                        if (answerSet) this.answer = answer
                        this.isRequired = isRequired ?: this.isRequired
                    }
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Flow .QuestionInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written, and the writer's serializeNulls setting decides whether null
        // values are kept.
        writer.beginObject()
        writer.name("inputHint")
        nullableStringAdapter.toJson(writer, value_.inputHint)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("question")
        nullableStringAdapter.toJson(writer, value_.question)
        writer.name("questionType")
        nullableStringAdapter.toJson(writer, value_.questionType)
        writer.name("answer")
        nullableStringAdapter.toJson(writer, value_.answer)
        writer.name("required")
        booleanAdapter.toJson(writer, value_.isRequired)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(Flow.QuestionInput)") }
}
