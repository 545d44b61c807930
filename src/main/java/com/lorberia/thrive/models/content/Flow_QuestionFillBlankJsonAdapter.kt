/*
 * Converts Flow.QuestionFillBlank to and from a JSON object with Moshi. inputHint, prefix and
 * suffix are constructor parameters, and each has a mask bit. id, question, questionType and
 * answer are assigned after construction, each only if its key appeared. The JSON key required
 * sets isRequired only when it is present. If any constructor key is missing, Kotlin's
 * defaults-aware constructor is found by reflection, cached in constructorRef and given the mask.
 * toJson writes all eight keys in list order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_QuestionFillBlankJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Flow.QuestionFillBlank>() {

    /**
     * selectName returns the index in this list. Indexes 0 to 2 are the constructor parameters and
     * clear mask bits 1, 2 and 4; indexes 3 to 7 go to post-construction properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "inputHint",
            "prefix",
            "suffix",
            "id",
            "question",
            "questionType",
            "answer",
            "required"
    )

    /**
     * This single nullable String adapter serves all seven text keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java , emptySet(), "inputHint")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isRequired")

    @Volatile
    private var constructorRef: Constructor<Flow.QuestionFillBlank>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(
        reader: JsonReader
    ): Flow .QuestionFillBlank {
        reader.beginObject()

        var inputHint: String? = null
        var prefix: String? = null
        var suffix: String? = null
        var id: String? = null
        // An absent key leaves the constructed value in place, while a JSON null overwrites it
        // with null; these flags record which of the two happened.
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
                    prefix = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    suffix = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }

                4 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    questionSet = true
                }

                5 -> {
                    questionType = nullableStringAdapter.fromJson(reader)
                    questionTypeSet = true
                }

                6 -> {
                    answer = nullableStringAdapter.fromJson(reader)
                    answerSet = true
                }

                7 -> {
                    // A JSON null for required fails through Util.unexpectedNull, which names the
                    // isRequired property and the required key.
                    isRequired = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isRequired", "required", reader
                        )
                }

            }
        }

        reader.endObject()

        // -8 is -1 with bits 1, 2 and 4 cleared, so all three constructor keys were present.
        // Example: if only prefix appears, the mask is -1 & ~2 = -3. Bits 1 and 4 stay set, so the
        // else branch lets the defaults fill inputHint and suffix.
        return when (mask) {
            -8 -> Flow .QuestionFillBlank(inputHint, prefix, suffix).also {
                it.apply {
                    // Both branches apply the same assignments after construction, because these
                    // properties are not constructor parameters; the two blocks must be changed
                    // together.
                    if (idSet) this.id = id
                    if (questionSet) this.question = question
                    if (questionTypeSet) this.questionType = questionType
                    if (answerSet) this.answer = answer
                    this.isRequired = isRequired ?: this.isRequired
                }
            }

            else -> {
                // The lookup asks for three Strings, the Int mask and the marker; it runs only
                // while constructorRef is empty.
                val ctor = constructorRef ?: (Flow .QuestionFillBlank::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it })

                // The trailing null fills the marker parameter.
                ctor.newInstance(inputHint, prefix, suffix, mask, null).also {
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

    override fun toJson(writer: JsonWriter, value_: Flow .QuestionFillBlank?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even a null one; the writer's serializeNulls setting decides
        // whether nulls are kept.
        writer.beginObject()
        writer.name("inputHint")
        nullableStringAdapter.toJson(writer, value_.inputHint)
        writer.name("prefix")
        nullableStringAdapter.toJson(writer, value_.prefix)
        writer.name("suffix")
        nullableStringAdapter.toJson(writer, value_.suffix)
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
        buildString(44) { append("GeneratedJsonAdapter(Flow.QuestionFillBlank)") }
}
