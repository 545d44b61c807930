/*
 * Converts CohortCondition.UserPreferences to and from a JSON object with three required string
 * keys: conditionOperator, userParameter and value. All three share one String delegate fetched
 * from Moshi at construction. fromJson stores each key in a nullable local, in whatever order the
 * keys appear, and skips unknown keys. After the object closes it verifies that each key was
 * present before building the result. toJson always emits the three keys in a fixed order.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortCondition_UserPreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<CohortCondition.UserPreferences>() {
    /**
     * The index of each name here selects the when branch in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("conditionOperator", "userParameter", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "conditionOperator"
    )

    /**
     * 53 is the length of the appended text.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(CohortCondition.UserPreferences)")
    }

    override fun fromJson(reader: JsonReader): CohortCondition.UserPreferences {
        var conditionOperator: String? = null
        var userParameter: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> conditionOperator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "conditionOperator", "conditionOperator",
                    reader
                )

                1 -> userParameter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userParameter", "userParameter",
                    reader
                )

                // Errors for this key report the property as value__ together with the JSON name
                // value.
                2 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__", "value",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The lookup for value uses the same value__/value pair as the null check above.
        reader.endObject()
        return CohortCondition.UserPreferences(
            conditionOperator = conditionOperator
                ?: throw Util.missingProperty("conditionOperator", "conditionOperator", reader),
            userParameter = userParameter
                ?: throw Util.missingProperty("userParameter", "userParameter", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * The parameter is named value_, which keeps it apart from the model's value property that is
     * written last.
     */
    override fun toJson(writer: JsonWriter, value_: CohortCondition.UserPreferences?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conditionOperator")
        stringAdapter.toJson(writer, value_.conditionOperator)
        writer.name("userParameter")
        stringAdapter.toJson(writer, value_.userParameter)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
