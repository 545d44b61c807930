/*
 * Turns the home-screen LifetimePlus into a JSON object containing only an integer "offset" and
 * back again. Unknown keys are discarded during reading, and the object is built once the closing
 * brace has been consumed, failing if "offset" never arrived.
 */
package com.lorberia.thrive.screens.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [SubscriptionLaunchPoint.HomeScreen.LifetimePlus].
 */
class SubscriptionLaunchPoint_HomeScreen_LifetimePlusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionLaunchPoint.HomeScreen.LifetimePlus>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("offset")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "offset")

    override fun fromJson(reader: JsonReader): SubscriptionLaunchPoint.HomeScreen.LifetimePlus {
        reader.beginObject()

        var offset: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"offset": 0} yields offset 0, since zero is a valid Int; {"offset": "a"} fails
                // in the Int adapter.
                0 -> offset = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offset", "offset", reader)
                -1 -> {
                    // Skipping here keeps unrecognised fields, such as {"offset": 2, "extra":
                    // [1]}, from breaking the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return SubscriptionLaunchPoint.HomeScreen.LifetimePlus(
            offset ?: throw Util.missingProperty("offset", "offset", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionLaunchPoint.HomeScreen.LifetimePlus?) {
        // The value must be non-null; use nullSafe() on this adapter for nullable properties.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SubscriptionLaunchPoint.HomeScreen.LifetimePlus)"
}
