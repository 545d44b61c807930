/*
 * Converts AlarmEntity to and from JSON with Moshi. fromJson reads names in any order, matches
 * each against options and hands the value to a per-type adapter. It then builds the entity and
 * throws if a required field is null or absent. toJson writes all six fields in a fixed order.
 * lastUpdatedMs is not a constructor parameter, so it is assigned on the built object afterwards.
 */
package com.lorberia.thrive.data.entity.alarm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlarmEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlarmEntity>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list changes which branch handles which field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uid", "alarmActive",
            "timeHours", "timeMinutes", "id", "lastUpdatedMs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uid")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "alarmActive")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "timeHours")

    /**
     * Unlike the other adapters, this one accepts JSON null, so an explicit null id is kept as
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "lastUpdatedMs")

    override fun fromJson(reader: JsonReader): AlarmEntity {
        var uid: String? = null
        var alarmActive: Boolean? = null
        var timeHours: Int? = null
        var timeMinutes: Int? = null
        // Starts at the empty string, so a JSON object without an id gets "" just like the
        // constructor default, while an explicit null gives null.
        var id: String? = ""
        // Stays null when absent, and the apply block then keeps the entity's existing value.
        var lastUpdatedMs: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value fails here. A field that is missing altogether is only
                // caught when the entity is constructed below.
                0 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid",
                        "uid", reader)
                1 -> alarmActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmActive",
                        "alarmActive", reader)
                2 -> timeHours = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeHours",
                        "timeHours", reader)
                3 -> timeMinutes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeMinutes",
                        "timeMinutes", reader)
                4 -> id = nullableStringAdapter.fromJson(reader)
                5 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
                        "lastUpdatedMs", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlarmEntity(
            uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
            alarmActive = alarmActive ?: throw Util.missingProperty("alarmActive", "alarmActive", reader),
            timeHours = timeHours ?: throw Util.missingProperty("timeHours", "timeHours", reader),
            timeMinutes = timeMinutes ?: throw Util.missingProperty("timeMinutes", "timeMinutes", reader),
            id = id
        ).apply {
            // The elvis keeps whatever default the entity holds when lastUpdatedMs was not in the
            // JSON.
            this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
        }
    }

    /**
     * Null values are rejected, so callers needing nulls must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AlarmEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("alarmActive")
        booleanAdapter.toJson(writer, value_.alarmActive)
        writer.name("timeHours")
        intAdapter.toJson(writer, value_.timeHours)
        writer.name("timeMinutes")
        intAdapter.toJson(writer, value_.timeMinutes)
        // Writes the name even when id is null, producing "id": null instead of omitting it.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AlarmEntity)"
}
