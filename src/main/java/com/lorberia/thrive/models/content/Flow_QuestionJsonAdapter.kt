/*
 * Converts Flow.Question objects to and from JSON objects with Moshi, reading and writing the keys
 * id, question, questionType, answer and required. fromJson reads the object key by key and keeps
 * each value in a local variable. It also clears one bit of an int mask for each key it sees. If
 * every key was seen, it calls the Kotlin constructor directly. Otherwise it passes the mask to a
 * cached reflective constructor so that missing properties take their declared defaults. toJson
 * writes all five keys in a fixed order, sharing one string adapter across the four text
 * properties.
 */
package com.lorberia.thrive.models.content

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
internal class Flow_QuestionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Flow.Question>() {
    override fun toString(): String = "GeneratedJsonAdapter(Flow.Question)"

    /**
     * selectName returns a key's index in this list, so the numbered when branches in fromJson
     * depend on this exact order. The JSON key required feeds the isRequired property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "question", "questionType", "answer", "required")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isRequired")

    @Volatile
    private var constructorRef: Constructor<Flow.Question>? = null

    override fun fromJson(reader: JsonReader): Flow.Question {
        // This is only a placeholder. When required is absent, its mask bit stays set and the
        // constructor uses the declared default instead of this value.
        var isRequired: Boolean? = false
        reader.beginObject()
        // Starts with all 32 bits set, and bit i is cleared when the key at options index i is
        // read. An explicit JSON null for a string key still clears its bit, so that property
        // becomes null rather than its default.
        var mask = -1
        var id: String? = null
        var question: String? = null
        var questionType: String? = null
        var answer: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // by themselves fail the parse. A repeated key simply overwrites the earlier
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    question = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    questionType = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    answer = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // A JSON null for required is rejected with the exception Util.unexpectedNull
                    // builds, which names both the property and the key. Any value that gets past
                    // this is non-null, which is what makes the later isRequired!! hold.
                    isRequired =
                        this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isRequired",
                                "required",
                                reader,
                            )
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // With all five keys present, the mask is -1 with bits 0 to 4 cleared, giving 0xffffffe0.
        // If only id and required appear, bits 1, 2 and 3 stay set, the mask is 0xffffffee, and
        // the else branch runs.
        return if (mask ==
            0xffffffe0.toInt()
        ) { // 1110 0000
            // All properties were present in the JSON
            Flow.Question(
                id = id,
                question = question,
                questionType = questionType,
                answer = answer,
                isRequired = isRequired!!,
            )
        } else {
            // Reflection fallback path when parameters are missing/defaulted
            val localConstructor =
                this.constructorRef ?: Flow.Question::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        // Stored after the first lookup so that later parses with missing keys
                        // skip the reflective search. The parameter types mirror the five
                        // properties in order, followed by the int mask and the marker type.
                        this.constructorRef = it
                    }

            // Bits still set tell the constructor which parameters to replace with their defaults.
            // In the 0xffffffee example, question, questionType and answer get defaults while id
            // and isRequired keep their parsed values. The trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                    id,
                    question,
                    questionType,
                    answer,
                    isRequired,
                    mask,
                    null,
                )
        }
    }

    /**
     * Writes every property under its JSON key in the same order as options, mapping isRequired
     * back to required. A null value is refused with an exception instead of being written.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Flow.Question?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.nullableStringAdapter.toJson(writer, value_.id)
            writer.name("question")
            this.nullableStringAdapter.toJson(writer, value_.question)
            writer.name("questionType")
            this.nullableStringAdapter.toJson(writer, value_.questionType)
            writer.name("answer")
            this.nullableStringAdapter.toJson(writer, value_.answer)
            writer.name("required")
            this.booleanAdapter.toJson(writer, value_.isRequired)
            writer.endObject()
        }
    }
}
