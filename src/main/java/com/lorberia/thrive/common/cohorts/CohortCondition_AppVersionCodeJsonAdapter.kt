/*
 * Converts CohortCondition.AppVersionCode to and from a JSON object with three required keys:
 * conditionOperator and userParameter are strings and versionCode is a long. fromJson reads the
 * keys in any order into nullable locals and skips keys it does not list, such as a "type" key. It
 * builds the value only after the object closes. toJson writes the three keys in a fixed order,
 * and both string fields share one string adapter.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortCondition_AppVersionCodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CohortCondition.AppVersionCode>() {
    /**
     * The order fixes the branch indexes in fromJson: 0 is conditionOperator, 1 is versionCode and
     * 2 is userParameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "conditionOperator",
        "versionCode",
        "userParameter",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "conditionOperator",
    )

    /**
     * Uses the primitive long type, so versionCode must read as a whole number; a value such as
     * 12.5 makes the read fail.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "versionCode",
    )

    override fun fromJson(reader: JsonReader): CohortCondition.AppVersionCode {
        reader.beginObject()
        var conditionOperator: String? = null
        var versionCode: Long? = null
        var userParameter: String? = null
        while (reader.hasNext()) {
            // selectName consumes a matched name but leaves an unmatched one in place. The -1
            // branch therefore has to skip both the name and its value before the next hasNext.
            when (reader.selectName(options)) {
                0 -> {
                    conditionOperator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "conditionOperator",
                        "conditionOperator",
                        reader,
                    )
                }

                1 -> {
                    versionCode = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "versionCode",
                        "versionCode",
                        reader,
                    )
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
        // Missing keys are checked in this order. An object that lacks both conditionOperator and
        // versionCode fails naming conditionOperator.
        return CohortCondition.AppVersionCode(
            conditionOperator = conditionOperator ?: throw Util.missingProperty("conditionOperator", "conditionOperator", reader),
            versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
            userParameter = userParameter ?: throw Util.missingProperty("userParameter", "userParameter", reader)
        )
    }

    /**
     * A null value is refused here; callers that need null must wrap the adapter with nullSafe, as
     * the message says.
     */
    override fun toJson(writer: JsonWriter, value: CohortCondition.AppVersionCode?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conditionOperator")
        stringAdapter.toJson(writer, value.conditionOperator)
        writer.name("versionCode")
        longAdapter.toJson(writer, value.versionCode)
        writer.name("userParameter")
        stringAdapter.toJson(writer, value.userParameter)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CohortCondition.AppVersionCode").append(')')
    }
}
