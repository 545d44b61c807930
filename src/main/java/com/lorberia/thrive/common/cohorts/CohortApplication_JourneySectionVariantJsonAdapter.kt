/*
 * Reads and writes a JourneySectionVariant as a JSON object whose only known field is
 * journeyPrefix, and both directions share options and stringAdapter. Reading skips unknown keys
 * and fails if journeyPrefix is missing or null.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortApplication_JourneySectionVariantJsonAdapter(moshi: Moshi): JsonAdapter<CohortApplication.JourneySectionVariant>() {
    private val options = JsonReader.Options.of("journeyPrefix")
    /**
     * The third argument names the field in Moshi's lookup error messages.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "journeyPrefix"
    )

    override fun fromJson(reader: JsonReader): CohortApplication.JourneySectionVariant {
        var jsonReader = reader
        jsonReader.beginObject()
        var journeyPrefix: String? = null
        while (jsonReader.hasNext()) {
            // selectName returns 0 for journeyPrefix and -1 for any other key. If journeyPrefix
            // appears twice, the last value is kept.
            when (jsonReader.selectName(options)) {
                0 -> journeyPrefix = stringAdapter.fromJson(jsonReader)
                    ?: throw Util.unexpectedNull(
                "journeyPrefix", "journeyPrefix", jsonReader
            )

                -1 -> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }

        jsonReader.endObject()

        // This check runs after endObject, so the whole object has been read first. For example,
        // {"other":1} throws a missing-property error here.
        journeyPrefix = journeyPrefix ?: throw Util.missingProperty("journeyPrefix", "journeyPrefix", jsonReader)
        return CohortApplication.JourneySectionVariant(
            journeyPrefix
        )
    }

    override fun toJson(writer: JsonWriter, value_: CohortApplication.JourneySectionVariant?) {
        // Null is rejected here; a nullable write needs the adapter wrapped with nullSafe.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("journeyPrefix")
        stringAdapter.toJson(writer, value_.journeyPrefix)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(61) { append("GeneratedJsonAdapter(CohortApplication.JourneySectionVariant)") }
}
