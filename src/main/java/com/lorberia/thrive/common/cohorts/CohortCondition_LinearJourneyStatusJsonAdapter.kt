/*
 * Reads and writes CohortCondition.LinearJourneyStatus as a JSON object whose conditionOperator,
 * isLinearJourney and journeyId keys are all required. fromJson walks the object and routes each
 * key by its index in options to the String or Boolean delegate, storing the result in a nullable
 * local. Keys it does not recognise are skipped. Once the object closes, each local is checked.
 * For example, {"isLinearJourney":true,"journeyId":"j"} fails with a missing-property error for
 * conditionOperator.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortCondition_LinearJourneyStatusJsonAdapter(moshi: Moshi) :
    JsonAdapter<CohortCondition.LinearJourneyStatus>() {
    /**
     * The positions 0, 1 and 2 here are the values the when in fromJson tests, so reordering these
     * names changes which local receives each value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("conditionOperator", "isLinearJourney", "journeyId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "conditionOperator"
    )

    /**
     * Boolean.javaPrimitiveType gives the primitive boolean class, so the delegate handles plain
     * true/false values.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "isLinearJourney"
    )

    /**
     * 57 equals the length of the appended text: 21 + 16 + 19 + 1.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(CohortCondition.LinearJourneyStatus)")
    }

    override fun fromJson(reader: JsonReader): CohortCondition.LinearJourneyStatus {
        var conditionOperator: String? = null
        var isLinearJourney: Boolean? = null
        var journeyId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> conditionOperator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "conditionOperator", "conditionOperator",
                    reader
                )

                // The elvis operator turns a null result from the delegate into an unexpected-null
                // error naming isLinearJourney.
                1 -> isLinearJourney = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isLinearJourney", "isLinearJourney",
                    reader
                )

                2 -> journeyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "journeyId", "journeyId",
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
        return CohortCondition.LinearJourneyStatus(
            conditionOperator = conditionOperator
                ?: throw Util.missingProperty("conditionOperator", "conditionOperator", reader),
            isLinearJourney = isLinearJourney
                ?: throw Util.missingProperty("isLinearJourney", "isLinearJourney", reader),
            journeyId = journeyId ?: throw Util.missingProperty("journeyId", "journeyId", reader)
        )
    }

    /**
     * The output always carries all three keys, in the order conditionOperator, isLinearJourney,
     * journeyId.
     */
    override fun toJson(writer: JsonWriter, value_: CohortCondition.LinearJourneyStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conditionOperator")
        stringAdapter.toJson(writer, value_.conditionOperator)
        writer.name("isLinearJourney")
        booleanAdapter.toJson(writer, value_.isLinearJourney)
        writer.name("journeyId")
        stringAdapter.toJson(writer, value_.journeyId)
        writer.endObject()
    }
}
