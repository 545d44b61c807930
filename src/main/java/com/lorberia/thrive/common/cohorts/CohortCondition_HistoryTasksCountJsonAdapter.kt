/*
 * Converts CohortCondition.HistoryTasksCount to and from a JSON object with four required keys:
 * conditionOperator and userParameter are strings, and count and relativeOffset are ints. fromJson
 * reads the keys in any order by option index into nullable locals and skips keys it does not
 * list. It builds the value after endObject, and only if all four keys were present and non-null.
 * toJson writes them in the fixed order conditionOperator, count, relativeOffset, userParameter.
 * The two int fields share one adapter, and so do the two string fields.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortCondition_HistoryTasksCountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CohortCondition.HistoryTasksCount>() {
    /**
     * Branch indexes follow this order: 0 is conditionOperator, 1 is count, 2 is relativeOffset
     * and 3 is userParameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "conditionOperator",
        "count",
        "relativeOffset",
        "userParameter",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "conditionOperator",
    )

    /**
     * Primitive Int, so a number outside the 32-bit range or with a fraction fails to read instead
     * of being clipped.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "count",
    )

    override fun fromJson(reader: JsonReader): CohortCondition.HistoryTasksCount {
        reader.beginObject()
        var conditionOperator: String? = null
        var count: Int? = null
        var relativeOffset: Int? = null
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
                    // count and relativeOffset are separate keys read by the same adapter, so
                    // {"count":3,"relativeOffset":-1} sets them to 3 and -1. No range check is
                    // applied here.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                }

                2 -> {
                    relativeOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "relativeOffset",
                        "relativeOffset",
                        reader,
                    )
                }

                3 -> {
                    userParameter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userParameter",
                        "userParameter",
                        reader,
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader on the next name, even when the
                    // value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A relativeOffset of 0 is a valid present value; only an absent key throws here.
        return CohortCondition.HistoryTasksCount(
            conditionOperator = conditionOperator ?: throw Util.missingProperty("conditionOperator", "conditionOperator", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            relativeOffset = relativeOffset ?: throw Util.missingProperty("relativeOffset", "relativeOffset", reader),
            userParameter = userParameter ?: throw Util.missingProperty("userParameter", "userParameter", reader)
        )
    }

    /**
     * Refuses null instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CohortCondition.HistoryTasksCount?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conditionOperator")
        stringAdapter.toJson(writer, value.conditionOperator)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("relativeOffset")
        intAdapter.toJson(writer, value.relativeOffset)
        writer.name("userParameter")
        stringAdapter.toJson(writer, value.userParameter)
        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("CohortCondition.HistoryTasksCount").append(')')
    }
}
