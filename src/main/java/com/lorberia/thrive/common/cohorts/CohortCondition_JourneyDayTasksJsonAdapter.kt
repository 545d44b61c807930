/*
 * Converts CohortCondition.JourneyDayTasks to and from a JSON object with three required keys:
 * conditionOperator and journeyId as strings, and tasksCompleted as an int. The Moshi passed to
 * the constructor supplies the delegate adapters once, and fromJson and toJson reuse them on every
 * call. fromJson accepts the keys in any order and holds them in nullable locals. It builds the
 * result only after the object is closed, so a key that is absent or null raises a Moshi error
 * instead of producing a partial object.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortCondition_JourneyDayTasksJsonAdapter(moshi: Moshi) :
    JsonAdapter<CohortCondition.JourneyDayTasks>() {
    /**
     * Indices follow this order and must match the when branches in fromJson: 0 conditionOperator,
     * 1 journeyId, 2 tasksCompleted.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("conditionOperator", "journeyId", "tasksCompleted")

    /**
     * A single String adapter serves both string keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "conditionOperator"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "tasksCompleted"
    )

    /**
     * A capacity of 53 is exactly the length of the text appended below.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(CohortCondition.JourneyDayTasks)")
    }

    override fun fromJson(reader: JsonReader): CohortCondition.JourneyDayTasks {
        var conditionOperator: String? = null
        var journeyId: String? = null
        var tasksCompleted: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields -1 for a key not in options. A repeated key overwrites the earlier
            // value, so {"journeyId":"a","journeyId":"b"} keeps "b".
            when (reader.selectName(options)) {
                0 -> conditionOperator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "conditionOperator", "conditionOperator",
                    reader
                )

                1 -> journeyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "journeyId", "journeyId",
                    reader
                )

                2 -> tasksCompleted = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tasksCompleted", "tasksCompleted",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the required keys are checked.
        reader.endObject()
        return CohortCondition.JourneyDayTasks(
            conditionOperator = conditionOperator
                ?: throw Util.missingProperty("conditionOperator", "conditionOperator", reader),
            journeyId = journeyId ?: throw Util.missingProperty("journeyId", "journeyId", reader),
            tasksCompleted = tasksCompleted ?: throw Util.missingProperty(
                "tasksCompleted",
                "tasksCompleted",
                reader
            )
        )
    }

    /**
     * The keys are written in a fixed order whatever order they were read in. A null value is
     * rejected unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CohortCondition.JourneyDayTasks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conditionOperator")
        stringAdapter.toJson(writer, value_.conditionOperator)
        writer.name("journeyId")
        stringAdapter.toJson(writer, value_.journeyId)
        writer.name("tasksCompleted")
        intAdapter.toJson(writer, value_.tasksCompleted)
        writer.endObject()
    }
}
