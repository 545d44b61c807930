/*
 * Maps FreeTrialIntro to and from a JSON object whose one recognised key is "screenNumber", read
 * and written through Moshi's Int adapter. Other keys are skipped, and the intro is constructed
 * only once the whole object has been consumed.
 */
package com.lorberia.thrive.screens.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [SubscriptionLaunchPoint.FreeTrialIntro].
 */
class SubscriptionLaunchPoint_FreeTrialIntroJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionLaunchPoint.FreeTrialIntro>() {

    /**
     * selectName returns 0 when the current key equals "screenNumber" and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("screenNumber")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "screenNumber")

    override fun fromJson(reader: JsonReader): SubscriptionLaunchPoint.FreeTrialIntro {
        reader.beginObject()

        var screenNumber: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Null values are rejected immediately; a number that is not whole or does not fit
                // in an Int also fails inside the Int adapter.
                0 -> screenNumber = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("screenNumber", "screenNumber", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Reaching here without ever seeing the key, as with {"other": 2}, throws a
        // missing-property error naming "screenNumber".
        return SubscriptionLaunchPoint.FreeTrialIntro(
            screenNumber ?: throw Util.missingProperty(
                "screenNumber",
                "screenNumber",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionLaunchPoint.FreeTrialIntro?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("screenNumber")
        intAdapter.toJson(writer, value.screenNumber)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SubscriptionLaunchPoint.FreeTrialIntro)"
}
