/*
 * Converts CohortCondition.JoinerOperator to and from a JSON object with a single required string
 * key, conditionOperator. fromJson ignores every other key, so
 * {"type":"joinerOperator","conditionOperator":"x"} yields a JoinerOperator whose
 * conditionOperator is "x". An object without that key, or with it set to null, throws. toJson
 * writes just that one key.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortCondition_JoinerOperatorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CohortCondition.JoinerOperator>() {
    /**
     * A one-entry table, so selectName returns 0 for conditionOperator and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "conditionOperator",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "conditionOperator",
    )

    override fun fromJson(reader: JsonReader): CohortCondition.JoinerOperator {
        reader.beginObject()
        var conditionOperator: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key appears more than once, the last value wins.
                    conditionOperator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "conditionOperator",
                        "conditionOperator",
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
        // An empty object {} reaches this point with conditionOperator still null and throws a
        // missing-property error.
        return CohortCondition.JoinerOperator(
            conditionOperator = conditionOperator ?: throw Util.missingProperty("conditionOperator", "conditionOperator", reader)
        )
    }

    /**
     * Throws on null instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CohortCondition.JoinerOperator?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conditionOperator")
        stringAdapter.toJson(writer, value.conditionOperator)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CohortCondition.JoinerOperator").append(')')
    }
}
