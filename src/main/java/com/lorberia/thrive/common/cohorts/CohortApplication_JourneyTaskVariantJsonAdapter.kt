/*
 * Converts a JourneyTaskVariant to and from a JSON object holding only journeyPrefix. Reading uses
 * a name-matching loop, and writing puts the one field back out. A null or absent journeyPrefix is
 * an error. Other keys are skipped, such as the cohortType label that the polymorphic adapter
 * leaves in the object.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortApplication_JourneyTaskVariantJsonAdapter(moshi: Moshi) : JsonAdapter<CohortApplication.JourneyTaskVariant>() {
    private val options = JsonReader.Options.of("journeyPrefix")
    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "journeyPrefix"
    )

    override fun fromJson(reader: JsonReader): CohortApplication.JourneyTaskVariant {
        var jsonReader = reader
        jsonReader.beginObject()
        var journeyPrefix: String? = null
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                // An explicit JSON null fails at once instead of being treated as absent.
                0 -> journeyPrefix = stringAdapter.fromJson(jsonReader)
                    ?: throw Util.unexpectedNull("journeyPrefix", "journeyPrefix", jsonReader)

                -1 -> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }

        jsonReader.endObject()

        // Example: {"journeyPrefix":"onb"} yields JourneyTaskVariant("onb"), while {} reaches this
        // line with null and throws.
        journeyPrefix = journeyPrefix ?: throw Util.missingProperty("journeyPrefix", "journeyPrefix", jsonReader)
        return CohortApplication.JourneyTaskVariant(
            journeyPrefix
        )
    }

    override fun toJson(writer: JsonWriter, value_: CohortApplication.JourneyTaskVariant?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("journeyPrefix")
        stringAdapter.toJson(writer, value_.journeyPrefix)
        writer.endObject()
    }

    /**
     * The buffer capacity 58 equals the length of the appended text.
     */
    override fun toString(): String =
        buildString(58) { append("GeneratedJsonAdapter(CohortApplication.JourneyTaskVariant)") }
}
