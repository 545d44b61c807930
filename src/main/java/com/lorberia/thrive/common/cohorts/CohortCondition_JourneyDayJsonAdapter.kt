/*
 * Converts CohortCondition.JourneyDay to and from a JSON object with three required keys:
 * conditionOperator and journeyId are strings and journeyDay is a long. fromJson assigns values by
 * option index as they appear and skips any key that is not in the table. Only after the closing
 * brace does it check that all three were set, throwing for the first missing one. toJson writes
 * the keys in a fixed order through the same two adapters.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortCondition_JourneyDayJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CohortCondition.JourneyDay>() {
    /**
     * Indexes 0, 1 and 2 in fromJson correspond, in this order, to conditionOperator, journeyId
     * and journeyDay.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "conditionOperator",
        "journeyId",
        "journeyDay",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "conditionOperator",
    )

    /**
     * Used only for journeyDay. A value with a fraction or beyond the 64-bit range fails to read.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "journeyDay",
    )

    override fun fromJson(reader: JsonReader): CohortCondition.JourneyDay {
        reader.beginObject()
        var conditionOperator: String? = null
        var journeyId: String? = null
        var journeyDay: Long? = null
        // The loop ends at the closing brace. For an empty object hasNext is false at once, and
        // the result then fails on the first missing property, conditionOperator.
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
                    journeyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "journeyId",
                        "journeyId",
                        reader,
                    )
                }

                2 -> {
                    journeyDay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "journeyDay",
                        "journeyDay",
                        reader,
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unlisted keys, such as a "type" label, are discarded here and never reach
                    // the result.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CohortCondition.JourneyDay(
            conditionOperator = conditionOperator ?: throw Util.missingProperty("conditionOperator", "conditionOperator", reader),
            journeyId = journeyId ?: throw Util.missingProperty("journeyId", "journeyId", reader),
            journeyDay = journeyDay ?: throw Util.missingProperty("journeyDay", "journeyDay", reader)
        )
    }

    /**
     * Null is rejected; wrap the adapter with nullSafe to write null.
     */
    override fun toJson(writer: JsonWriter, value: CohortCondition.JourneyDay?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conditionOperator")
        stringAdapter.toJson(writer, value.conditionOperator)
        writer.name("journeyId")
        stringAdapter.toJson(writer, value.journeyId)
        writer.name("journeyDay")
        longAdapter.toJson(writer, value.journeyDay)
        writer.endObject()
    }

    /**
     * The capacity passed to buildString is only an initial size.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CohortCondition.JourneyDay").append(')')
    }
}
