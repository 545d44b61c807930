/*
 * Maps CohortCondition.Subscriber to and from a JSON object with two required string keys,
 * subscriber and conditionOperator. One String delegate is obtained from Moshi at construction and
 * is shared by both keys. fromJson fills nullable locals as matching keys arrive in any order and
 * skips all other keys. It builds the object after endObject, throwing if either key was missing
 * or null.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortCondition_SubscriberJsonAdapter(moshi: Moshi) :
    JsonAdapter<CohortCondition.Subscriber>() {
    /**
     * Here subscriber comes first, so index 0 is subscriber and index 1 is conditionOperator,
     * unlike the other condition adapters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriber", "conditionOperator")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "subscriber"
    )

    /**
     * 48 is the length of the appended text.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(CohortCondition.Subscriber)")
    }

    override fun fromJson(reader: JsonReader): CohortCondition.Subscriber {
        var subscriber: String? = null
        var conditionOperator: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscriber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subscriber", "subscriber",
                    reader
                )

                // A JSON null here throws at once, rather than when the object is built after the
                // loop.
                1 -> conditionOperator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "conditionOperator", "conditionOperator",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CohortCondition.Subscriber(
            subscriber = subscriber
                ?: throw Util.missingProperty("subscriber", "subscriber", reader),
            conditionOperator = conditionOperator
                ?: throw Util.missingProperty("conditionOperator", "conditionOperator", reader)
        )
    }

    /**
     * toJson writes subscriber before conditionOperator, matching the options order. It throws on
     * a null value unless the adapter is wrapped in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CohortCondition.Subscriber?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriber")
        stringAdapter.toJson(writer, value_.subscriber)
        writer.name("conditionOperator")
        stringAdapter.toJson(writer, value_.conditionOperator)
        writer.endObject()
    }
}
