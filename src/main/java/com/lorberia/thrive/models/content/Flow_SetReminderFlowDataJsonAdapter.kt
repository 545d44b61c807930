/*
 * Reads and writes Flow.SetReminderFlowData as a JSON object with the keys title, content,
 * tapToNavigate, action and nextSound, using Moshi adapters for the property types. fromJson
 * clears one bit of mask0 for each key it finds. If all five keys appear, it calls the normal
 * constructor; otherwise it calls, by reflection, the Kotlin defaults constructor, which fills in
 * the declared default for every parameter whose bit is still set. The reflected constructor is
 * cached in constructorRef after the first object that lacks a key. toJson always writes all five
 * keys in the same order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_SetReminderFlowDataJsonAdapter(moshi: Moshi): JsonAdapter<Flow.SetReminderFlowData>() {

    /**
     * selectName returns a key's index in this list, so the order here fixes the case numbers in
     * fromJson and the bit each key clears: title is bit 0 and nextSound is bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("title", "content", "tapToNavigate", "action", "nextSound")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * This uses the primitive boolean type, so the adapter never produces null for a missing
     * value; a JSON null is caught in fromJson instead.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTapToNavigate")

    private val nullableListOfActionAdapter: JsonAdapter<List<Flow.Action>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, Flow.Action::class.java),
            emptySet(), "action")

    /**
     * Concurrent first calls may each look up the constructor; each finds the same constructor, so
     * whichever one is stored works.
     */
    @Volatile
    private var constructorRef: Constructor<Flow.SetReminderFlowData>? = null

    override fun fromJson(reader: JsonReader): Flow.SetReminderFlowData {
        var title: String? = null
        var content: String? = null
        // The false here only fills the argument slot. When tapToNavigate is absent, bit 2 stays
        // set and the constructor uses its own default instead.
        var isTapToNavigate: Boolean? = false
        var action: List<Flow.Action>? = null
        var nextSound: String? = null
        // All bits start set (-1). A set bit means the key was not seen, and the defaults
        // constructor reads bit i as "use the default for parameter i".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, including nested
                    // objects, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // A key that is present with a JSON null still clears its bit, so an explicit
                    // null overrides any default. A repeated key keeps its last value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null for tapToNavigate throws a JsonDataException that names both the
                    // property and the JSON key, rather than being stored as null.
                    isTapToNavigate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isTapToNavigate", "tapToNavigate", reader
                        )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    action = nullableListOfActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    nextSound = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // With all five keys present, bits 0 to 4 are cleared: -1 and not 0x1F gives 0xffffffe0,
        // so the direct constructor runs.
        if (mask0 == 0xffffffe0.toInt()) {
            return Flow.SetReminderFlowData(
                title = title,
                content = content,
                isTapToNavigate = isTapToNavigate as Boolean,
                action = action,
                nextSound = nextSound)
        }
        // Missing fields: use the synthetic defaults constructor with the presence mask
        val localConstructor: Constructor<Flow.SetReminderFlowData> = this.constructorRef
            ?: Flow.SetReminderFlowData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For example, JSON with only title and action clears bits 0 and 3, so mask0 is
        // 0xfffffff6. Content, isTapToNavigate and nextSound then take their defaults. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            title,
            content,
            isTapToNavigate,
            action,
            nextSound,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: Flow.SetReminderFlowData?) {
        if (value_ == null) {
            // Null is rejected here; callers that need to write null must use nullSafe() on this
            // adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("tapToNavigate")
        // Absent properties are never omitted. Whether null values appear in the output depends on
        // the writer's serializeNulls setting.
        booleanAdapter.toJson(writer, value_.isTapToNavigate)
        writer.name("action")
        nullableListOfActionAdapter.toJson(writer, value_.action)
        writer.name("nextSound")
        nullableStringAdapter.toJson(writer, value_.nextSound)
        writer.endObject()
    }

    /**
     * The capacity 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for the type name
     * and 1 for ")".
     */
    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(")
            append("Flow.SetReminderFlowData")
            append(')')
        }
}
