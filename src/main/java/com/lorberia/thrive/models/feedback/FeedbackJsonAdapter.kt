/*
 * Reads any JSON object by skipping every name and value, and always returns a new Feedback();
 * toJson writes an empty object {}, so no field survives a round trip.
 */
package com.lorberia.thrive.models.feedback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeedbackJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Feedback>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): Feedback {
        reader.beginObject()
        while (reader.hasNext()) {
            // With an empty option list, selectName always returns -1, so every entry is skipped
            // and the input's content never affects the result.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Feedback()
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Feedback?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Feedback)"
}
