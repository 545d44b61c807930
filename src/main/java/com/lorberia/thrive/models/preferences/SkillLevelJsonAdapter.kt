/*
 * Turns a JSON object into a SkillLevel and writes one back out with Moshi, reading string,
 * boolean and integer-list properties through three delegate adapters. While reading, fromJson
 * tracks which of the six known keys were seen in a bitmask. If all six were seen it calls the
 * primary constructor. Otherwise it calls, through reflection, the Kotlin defaults-taking
 * constructor with that mask, so missing properties get their declared defaults. The reflective
 * constructor is looked up once and kept in a shared field for later calls.
 */
package com.lorberia.thrive.models.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Parser for JSON representation of a [SkillLevel]
 */
class SkillLevelJsonAdapter(moshi: Moshi) : JsonAdapter<SkillLevel>() {
    /**
     * selectName returns the position of a key in this list, and that position picks both the
     * branch in fromJson and the mask bit it clears (0 → 1, 1 → 2, … 5 → 0x20), so reordering
     * these names means changing both.
     */
    private val options = JsonReader.Options.of(
        "name",
        "value",
        "active",
        "default",
        "offsetAvailability",
        "excludedOffset"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "active")
    /**
     * Builds the type List<Integer> so that the delegate adapter decodes each element as a boxed
     * Int.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType
        ), emptySet(), "offsetAvailability"
    )

    @Volatile
    private var constructorRef: Constructor<SkillLevel>? = null

    override fun fromJson(reader: JsonReader): SkillLevel {
        reader.beginObject()
        var name: String? = null
        var value_: String? = null
        var active: Boolean? = false
        var default: Boolean? = false
        var offsetAvailability: List<Int>? = null
        var excludedOffset: List<Int>? = null
        // Starts with every bit set; each key read clears its bit, so any of the low six bits
        // still set afterwards marks a property absent from the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed along with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of falling back to the default; a repeated key
                    // overwrites the earlier value and clears the same bit again.
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    value_ = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    active = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    default = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("default", "default", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    offsetAvailability = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offsetAvailability", "offsetAvailability", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    excludedOffset = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("excludedOffset", "excludedOffset", reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // every field was present, so the primary constructor can be used directly
        if (mask == 63.inv()) {
            return SkillLevel(
                name as String,
                value_ as String,
                active as Boolean,
                default as Boolean,
                offsetAvailability as List<Int>,
                excludedOffset as List<Int>
            )
        }
        // Example: only "name" and "value" present gives mask = -1 and ~1 and ~2 = ~3, which is
        // not ~63, so this path runs with bits 4 through 0x20 still set and the constructor uses
        // defaults for active, default, offsetAvailability and excludedOffset.
        val constructorRef = this.constructorRef
            ?: SkillLevel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.java,
                Boolean::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply {
                this@SkillLevelJsonAdapter.constructorRef = this
            }
        // The null fills the marker parameter, and values for absent properties are passed but
        // ignored because their mask bits are set.
        return constructorRef.newInstance(
            name,
            value_,
            active,
            default,
            offsetAvailability,
            excludedOffset,
            mask,
            null
        )
    }

    /**
     * All six properties are always written in a fixed order, including ones equal to their
     * defaults; a null SkillLevel is rejected here.
     */
    override fun toJson(writer: JsonWriter, value_: SkillLevel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("default")
        booleanAdapter.toJson(writer, value_.default)
        writer.name("offsetAvailability")
        listOfIntAdapter.toJson(writer, value_.offsetAvailability)
        writer.name("excludedOffset")
        listOfIntAdapter.toJson(writer, value_.excludedOffset)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SkillLevel)"
    }
}
