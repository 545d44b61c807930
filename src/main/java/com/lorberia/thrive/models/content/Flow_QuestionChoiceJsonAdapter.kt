/*
 * Converts Flow.QuestionChoice to and from a JSON object with Moshi. Only choices is a constructor
 * parameter, and the mask tracks it. id, question, questionType and answer are assigned to the
 * built object afterwards, each only if its key appeared, and the JSON key required feeds the
 * isRequired property. If choices is absent, Kotlin's defaults-aware constructor is called with
 * the mask; it is found by reflection and cached in constructorRef. toJson writes all six keys in
 * a fixed order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_QuestionChoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Flow.QuestionChoice>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "choices",
            "id",
            "question",
            "questionType",
            "answer",
            "required"
    )

    /**
     * Handles choices as a List of Flow.Choice and passes each element to the adapter that the
     * Moshi instance supplies for Flow.Choice.
     */
    private val nullableListOfChoiceAdapter: JsonAdapter<List<Flow.Choice>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Flow.Choice::class.java) ,
            emptySet(),
            "choices"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java , emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isRequired")

    @Volatile
    private var constructorRef: Constructor<Flow.QuestionChoice>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(
        reader: JsonReader
    ): Flow .QuestionChoice {
        reader.beginObject()

        var choices: List<Flow.Choice>? = null
        var id: String? = null
        // The Set flags tell an absent key apart from a key sent as null. An absent key leaves the
        // property as the constructor left it; a null key overwrites it with null.
        var idSet = false
        var question: String? = null
        var questionSet = false
        var questionType: String? = null
        var questionTypeSet = false
        var answer: String? = null
        var answerSet = false
        // This stays null when required is absent, and the property then keeps its constructed
        // value.
        var isRequired: Boolean? = null

        // A cleared bit marks a constructor parameter that was present in the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }

                0 -> {
                    choices = nullableListOfChoiceAdapter.fromJson(reader)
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

                // The JSON key is required but the property is isRequired; an explicit null fails
                // through Util.unexpectedNull, which names both.
                5 -> {
                    isRequired = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isRequired", "required", reader
                        )
                }

            }
        }

        reader.endObject()

        // -2 means bit 1 was cleared, so choices was present and the one-argument constructor
        // runs. Otherwise the mask is still -1, and the defaults-aware constructor supplies the
        // default for choices.
        return when (mask) {
            -2 -> Flow .QuestionChoice(choices).also {
                it.apply {
                    // These properties are not constructor parameters, so they are set after
                    // construction. The else branch repeats the same assignments, and the two
                    // blocks must be changed together.
                    if (idSet) this.id = id
                    if (questionSet) this.question = question
                    if (questionTypeSet) this.questionType = questionType
                    if (answerSet) this.answer = answer
                    this.isRequired = isRequired ?: this.isRequired
                }
            }

            else -> {
                // The lookup asks for the List, the Int mask and the marker; later calls reuse
                // constructorRef.
                val ctor = constructorRef ?: (Flow .QuestionChoice::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it })
                ctor.newInstance(choices, mask, null).also {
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

    override fun toJson(writer: JsonWriter, value_: Flow .QuestionChoice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written; the writer's serializeNulls setting decides whether null
        // values are kept or dropped.
        writer.beginObject()
        writer.name("choices")
        nullableListOfChoiceAdapter.toJson(writer, value_.choices)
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
        buildString(41) { append("GeneratedJsonAdapter(Flow.QuestionChoice)") }
}
