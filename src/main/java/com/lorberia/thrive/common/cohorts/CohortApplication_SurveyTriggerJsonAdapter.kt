/*
 * Converts CohortApplication.SurveyTrigger to and from a JSON object with two required keys:
 * "trigger" is a string and "surveyIds" is a list of strings. fromJson walks the object's keys
 * once and matches each one against options by index. It hands each value to stringAdapter or
 * listOfStringAdapter and builds the trigger only after endObject, so the two keys may appear in
 * either order. toJson writes the same two keys in a fixed order, so fromJson can read what it
 * writes.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CohortApplication_SurveyTriggerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CohortApplication.SurveyTrigger>() {
    /**
     * The order here fixes the indexes used by the when branches in fromJson: 0 is trigger and 1
     * is surveyIds.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "trigger",
        "surveyIds",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "trigger",
    )

    /**
     * Requested as a List of String, so a JSON array of strings is read as one value; a JSON null
     * in place of the whole array is rejected below.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(),
        "surveyIds",
    )

    override fun fromJson(reader: JsonReader): CohortApplication.SurveyTrigger {
        reader.beginObject()
        var trigger: String? = null
        var surveyIds: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    trigger = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trigger",
                        "trigger",
                        reader,
                    )
                }

                1 -> {
                    // Duplicate keys are not rejected. A second surveyIds overwrites the first, so
                    // {"surveyIds":["a"],"surveyIds":["b"]} yields [b].
                    surveyIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "surveyIds",
                        "surveyIds",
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
        // A key that never appeared leaves its local null and throws here. That error differs from
        // the one for an explicit JSON null, which is caught inside the loop.
        return CohortApplication.SurveyTrigger(
            trigger = trigger ?: throw Util.missingProperty("trigger", "trigger", reader),
            surveyIds = surveyIds ?: throw Util.missingProperty("surveyIds", "surveyIds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CohortApplication.SurveyTrigger?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trigger")
        stringAdapter.toJson(writer, value.trigger)
        writer.name("surveyIds")
        listOfStringAdapter.toJson(writer, value.surveyIds)
        writer.endObject()
    }

    /**
     * The capacity passed to buildString is only an initial size; the text grows if needed.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("CohortApplication.SurveyTrigger").append(')')
    }
}
