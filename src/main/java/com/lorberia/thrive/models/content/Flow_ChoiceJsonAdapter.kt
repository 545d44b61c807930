/*
 * Reads and writes Flow.Choice as a JSON object through Moshi, with delegate adapters for String,
 * boolean and TaskEventType values. fromJson tracks the seven keys it sees in a bit mask. It
 * rejects an explicit null for contentTextAlignment and correct, and skips unknown keys. When all
 * seven keys are present it calls the constructor directly. Otherwise it calls the reflective
 * mask-taking constructor, which is cached in constructorRef, so absent keys take their defaults.
 * toJson emits the same seven keys in options order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.course.TaskEventType
import java.lang.reflect.Constructor

class Flow_ChoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Flow.Choice>() {
    /**
     * Branch numbers 0 to 6 in fromJson and bits 0 to 6 of the mask follow this order. The JSON
     * key "correct" maps to the isCorrect property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "label",
        "icon",
        "value",
        "contentTextAlignment",
        "correct",
        "taskEventType",
        "next"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "label"
    )

    /**
     * This is the non-null counterpart of nullableStringAdapter and is used only for
     * contentTextAlignment, so a JSON null for that key is caught below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "contentTextAlignment"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "isCorrect"
    )

    private val nullableTaskEventTypeAdapter: JsonAdapter<TaskEventType?> =
        moshi.adapter(
            TaskEventType::class.java,
            emptySet(), "taskEventType"
        )

    @Volatile
    private var constructorRef: Constructor<Flow.Choice>? = null

    override fun fromJson(reader: JsonReader): Flow.Choice {
        // The false placeholder keeps the primitive boolean parameter non-null if newInstance runs
        // while "correct" is absent. The set mask bit makes the constructor ignore it.
        var isCorrect: Boolean? = false
        reader.beginObject()
        // Each key read clears its own bit starting from all ones. For example, reading only
        // "label" and "correct" clears bits 0 and 4, which leaves 0xffffffee.
        var mask = -1
        var label: String? = null
        var icon: String? = null
        var value: String? = null
        var contentTextAlignment: String? = null
        var taskEventType: TaskEventType? = null
        var next: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    contentTextAlignment = stringAdapter.fromJson(reader)
                    // An explicit null fails with both names, while a missing key only leaves bit
                    // 3 set and lets the default apply.
                    if (contentTextAlignment == null) {
                        throw Util.unexpectedNull(
                            "contentTextAlignment",
                            "contentTextAlignment", reader
                        )
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    isCorrect = booleanAdapter.fromJson(reader)
                    if (isCorrect == null) {
                        throw Util.unexpectedNull(
                            "isCorrect", "correct",
                            reader
                        )
                    }
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    taskEventType = nullableTaskEventTypeAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

            }
        }
        reader.endObject()

        // 0xffffff80 has exactly bits 0 through 6 cleared, so it matches only when all seven keys
        // were read. A single absent key, such as "next", leaves 0xffffffc0 and takes the
        // reflective path.
        return if (mask == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Flow.Choice(
                label, icon, value,
                contentTextAlignment as String, isCorrect!!, taskEventType, next
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Flow.Choice> =
                this.constructorRef ?:
                Flow.Choice::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    TaskEventType::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // The constructor is cached so that later objects with missing keys skip the
                    // reflective lookup. A failed lookup leaves the cache empty.
                    this.constructorRef = it

                }
            // isCorrect is passed boxed and unboxed into the primitive parameter. The mask selects
            // the defaults, and the final null occupies the marker slot.
            localConstructor.newInstance(
                label, icon, value,
                contentTextAlignment, isCorrect, taskEventType, next, mask, null
            )

        }
    }

    /**
     * A null value_ throws, so nullable Choice values have to go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Flow.Choice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("contentTextAlignment")
        stringAdapter.toJson(writer, value_.contentTextAlignment)
        writer.name("correct")
        booleanAdapter.toJson(writer, value_.isCorrect)
        writer.name("taskEventType")
        nullableTaskEventTypeAdapter.toJson(writer, value_.taskEventType)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    /**
     * The capacity 33 equals 21 characters for "GeneratedJsonAdapter(" plus 11 for "Flow.Choice"
     * plus 1 for ")".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("Flow.Choice")
        append(')')
    }
}
