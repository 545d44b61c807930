/*
 * Converts StreakEntry values to and from JSON objects keyed id, scope, action, timestamp and
 * tombstone, all of them nullable. fromJson reads each known key through a delegate adapter and
 * clears that key's bit in a mask. It then calls the primary constructor when all five keys
 * appeared, or a default-argument constructor, found by reflection and cached, when some were
 * missing. toJson writes all five keys in a fixed order.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreakEntryJsonAdapter(moshi: Moshi) : JsonAdapter<StreakEntry>() {
    /**
     * selectName returns the index in this list, so positions 0 to 4 must match the branches below
     * and the mask bits 0x1 to 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "scope", "action", "timestamp", "tombstone")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "timestamp")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "tombstone")

    @Volatile
    private var constructorRef: Constructor<StreakEntry>? = null

    override fun fromJson(reader: JsonReader): StreakEntry {
        var id: String? = null
        var scope: String? = null
        var action: String? = null
        var timestamp: Long? = null
        var tombstone: Boolean? = null
        reader.beginObject()
        // A cleared bit marks a property that was present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still counts as present: the field stays null and no constructor
                    // default is applied.
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    scope = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    timestamp = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    tombstone = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with its low five bits cleared. Example: {"id":"a","scope":"s"} clears
        // only 0x1 and 0x2, leaving 0xfffffffc, so the other branch runs and action, timestamp and
        // tombstone get their defaults.
        return if (mask == 0xffffffe0.toInt()) {
            StreakEntry(
                id = id,
                scope = scope,
                action = action,
                timestamp = timestamp,
                tombstone = tombstone
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<StreakEntry> = constructorRef ?: StreakEntry::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments are the five values, then the mask, whose set bits select defaults,
            // then a null marker that keeps this signature apart from the primary constructor.
            localConstructor.newInstance(id, scope, action, timestamp, tombstone, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: StreakEntry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("scope")
        nullableStringAdapter.toJson(writer, value.scope)

        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)

        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value.timestamp)

        writer.name("tombstone")
        nullableBooleanAdapter.toJson(writer, value.tombstone)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StreakEntry)"
}
