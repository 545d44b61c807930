/*
 * Reads and writes CalendarTaskModel as a JSON object with the keys date and progress, passing
 * each value to the adapter Moshi supplies for its type. fromJson accepts the keys in any order
 * and builds the model only if both were present and non-null. toJson always writes both keys.
 */
package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class CalendarTaskModelJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarTaskModel>() {
    /**
     * Each name's position is the index selectName returns, so reordering the names would misroute
     * the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("date", "progress")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet<Annotation>(), "date")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "progress")

    @Suppress("DEPRECATED_HERITAGE_SYNTHETIC_OVERRIDE")
    override fun fromJson(reader: JsonReader): CalendarTaskModel {
        var date: Date? = null
        var progress: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // JSON do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> progress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, which throws missingProperty here; a
        // JSON null for either key has already thrown unexpectedNull.
        return CalendarTaskModel(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            progress = progress ?: throw Util.missingProperty("progress", "progress", reader)
        )
    }

    @Suppress("DEPRECATED_HERITAGE_SYNTHETIC_OVERRIDE")
    override fun toJson(writer: JsonWriter, value_: CalendarTaskModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.name("progress")
        intAdapter.toJson(writer, value_.progress)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CalendarTaskModel)"
    }
}
