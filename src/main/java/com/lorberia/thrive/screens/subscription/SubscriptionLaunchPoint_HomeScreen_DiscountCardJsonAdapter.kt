/*
 * Reads and writes the home-screen DiscountCard as a JSON object carrying one integer, "offset".
 * Parsing collects that value while skipping unrelated keys and checks for its presence after the
 * object closes; writing emits only that key.
 */
package com.lorberia.thrive.screens.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [SubscriptionLaunchPoint.HomeScreen.DiscountCard].
 */
class SubscriptionLaunchPoint_HomeScreen_DiscountCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionLaunchPoint.HomeScreen.DiscountCard>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("offset")

    /**
     * The "offset" name passed here is used by Moshi only in error messages; the adapter itself
     * handles any Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "offset")

    override fun fromJson(reader: JsonReader): SubscriptionLaunchPoint.HomeScreen.DiscountCard {
        reader.beginObject()

        var offset: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "offset" appears twice, as in {"offset": 1, "offset": 2}, the second read
                // wins and the card gets 2.
                0 -> offset = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offset", "offset", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject must follow the loop so the reader leaves this object before the next value is
        // parsed.
        reader.endObject()

        return SubscriptionLaunchPoint.HomeScreen.DiscountCard(
            offset ?: throw Util.missingProperty("offset", "offset", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionLaunchPoint.HomeScreen.DiscountCard?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SubscriptionLaunchPoint.HomeScreen.DiscountCard)"
}
