/*
 * Serializes Flow.ContextualText to and from JSON with Moshi. fromJson reads the six keys in any
 * order, requires non-null values for "id" and "isOptional" when they appear, skips unknown keys,
 * and marks each key it sees in a bit mask. A full mask selects the direct constructor. A partial
 * mask selects the cached reflective constructor, which fills absent fields with their defaults.
 * toJson writes every field under its own name.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_ContextualTextJsonAdapter(moshi: Moshi) : JsonAdapter<Flow.ContextualText>() {
    /**
     * Unlike the other Flow adapters, every JSON key here matches its property name exactly,
     * including "isOptional". The indices 0 to 5 drive both the `when` branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title",
        "isOptional", "inputHint", "answer", "errorText"
    )

    /**
     * This non-null adapter is used only for "id"; title, inputHint, answer and errorText share
     * the nullable one.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "title"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "isOptional"
    )

    @Volatile
    private var constructorRef: Constructor<Flow.ContextualText>? = null

    override fun fromJson(reader: JsonReader): Flow.ContextualText {
        // The placeholder false lets newInstance fill the primitive boolean slot when "isOptional"
        // is missing; bit 2 stays set, so the default wins.
        var isOptional: Boolean? = false
        reader.beginObject()
        var mask = -1
        var id: String? = null
        var title: String? = null
        var inputHint: String? = null
        var answer: String? = null
        var errorText: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null for "id" is rejected here. A missing "id" is not checked,
                    // because it only leaves bit 0 set for the reflective path.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id", "id",
                            reader
                        )
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    isOptional = booleanAdapter.fromJson(reader)
                    if (isOptional == null) {
                        throw Util.unexpectedNull(
                            "isOptional", "isOptional",
                            reader
                        )
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    inputHint = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    answer = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    errorText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffffffc0 clears exactly bits 0 through 5, so it matches only when all six keys
        // appeared. For example, omitting "errorText" leaves 0xffffffe0 and takes the reflective
        // path.
        return if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Flow.ContextualText(
                id as String, title, isOptional!!, inputHint,
                answer, errorText
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Flow.ContextualText> =
                this.constructorRef ?:
                Flow.ContextualText::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it

                }
            // The arguments follow the declared parameter order, then the mask that marks absent
            // fields, then null for the marker parameter.
            localConstructor.newInstance(
                id, title, isOptional, inputHint,
                answer, errorText, mask, null
            )

        }
    }

    /**
     * A null input throws instead of writing JSON null, and nullSafe() is the wrapper to use for
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: Flow.ContextualText?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("isOptional")
        booleanAdapter.toJson(writer, value_.isOptional)
        writer.name("inputHint")
        nullableStringAdapter.toJson(writer, value_.inputHint)
        writer.name("answer")
        nullableStringAdapter.toJson(writer, value_.answer)
        writer.name("errorText")
        nullableStringAdapter.toJson(writer, value_.errorText)
        writer.endObject()
    }

    /**
     * The capacity 41 matches the result: 21 characters for "GeneratedJsonAdapter(", 19 for
     * "Flow.ContextualText" and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("Flow.ContextualText")
        append(')')
    }
}
