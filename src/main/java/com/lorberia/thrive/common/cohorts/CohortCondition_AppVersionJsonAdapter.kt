/*
 * Maps CohortCondition.AppVersion to and from a JSON object with three required keys:
 * conditionOperator, version and userParameter. All three are strings, so they share one string
 * adapter. fromJson collects values by option index in whatever order they arrive and skips keys
 * it does not know. It rejects an explicit null and an absent key with different errors. toJson
 * emits the keys in the fixed order conditionOperator, version, userParameter.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortCondition_AppVersionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CohortCondition.AppVersion>() {
    /**
     * Indexes are 0 for conditionOperator, 1 for version and 2 for userParameter. Reordering this
     * list without changing the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "conditionOperator",
        "version",
        "userParameter",
    )

    /**
     * This one instance serves all three string fields, even though it is requested under the
     * conditionOperator name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "conditionOperator",
    )

    override fun fromJson(reader: JsonReader): CohortCondition.AppVersion {
        reader.beginObject()
        var conditionOperator: String? = null
        var version: String? = null
        var userParameter: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    conditionOperator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "conditionOperator",
                        "conditionOperator",
                        reader,
                    )
                }

                1 -> {
                    // version stays a string, so a value like "2.10.0" is kept exactly as given
                    // and is not parsed as a number here.
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                }

                2 -> {
                    userParameter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userParameter",
                        "userParameter",
                        reader,
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is checked before construction, so a partly filled object never reaches the
        // constructor.
        return CohortCondition.AppVersion(
            conditionOperator = conditionOperator ?: throw Util.missingProperty("conditionOperator", "conditionOperator", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            userParameter = userParameter ?: throw Util.missingProperty("userParameter", "userParameter", reader)
        )
    }

    /**
     * Requires a non-null value; null has to be handled by a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: CohortCondition.AppVersion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conditionOperator")
        stringAdapter.toJson(writer, value.conditionOperator)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("userParameter")
        stringAdapter.toJson(writer, value.userParameter)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CohortCondition.AppVersion").append(')')
    }
}
