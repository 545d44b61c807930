/*
 * Maps a JourneyVariant to and from a JSON object with the single field journeyName, using one
 * String adapter for both reading and writing. Reading consumes the whole object and ignores
 * unrecognized keys. It then requires journeyName to have been set to a non-null string.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortApplication_JourneyVariantJsonAdapter(moshi: Moshi) : JsonAdapter<CohortApplication.JourneyVariant>() {
    private val options = JsonReader.Options.of("journeyName")
    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "journeyName"
    )

    override fun fromJson(reader: JsonReader): CohortApplication.JourneyVariant {
        var jsonReader = reader
        jsonReader.beginObject()
        var journeyName: String? = null
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                // Index 0 is the only entry in options. A later duplicate key overwrites an
                // earlier journeyName.
                0 -> journeyName = stringAdapter.fromJson(jsonReader)
                    ?: throw Util.unexpectedNull(
                "journeyName", "journeyName", jsonReader
            )

                -1 -> {
                    // Both the name and its value must be skipped so the reader stays positioned
                    // at the next key.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }

        jsonReader.endObject()

        journeyName = journeyName ?: throw Util.missingProperty("journeyName", "journeyName", jsonReader)
        return CohortApplication.JourneyVariant(
            journeyName
        )
    }

    override fun toJson(writer: JsonWriter, value_: CohortApplication.JourneyVariant?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("journeyName")
        stringAdapter.toJson(writer, value_.journeyName)
        writer.endObject()
    }

    /**
     * The capacity 54 matches the length of the fixed description.
     */
    override fun toString(): String =
        buildString(54) { append("GeneratedJsonAdapter(CohortApplication.JourneyVariant)") }
}
