/*
 * Serializes the home-screen FreeTrialSnackbar as a JSON object with a single required integer
 * "offset". The reader loop assigns that field and skips every other key, the snackbar is created
 * after the object ends, and toJson mirrors this with one name/value pair.
 */
package com.lorberia.thrive.screens.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [SubscriptionLaunchPoint.HomeScreen.FreeTrialSnackbar].
 */
class SubscriptionLaunchPoint_HomeScreen_FreeTrialSnackbarJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionLaunchPoint.HomeScreen.FreeTrialSnackbar>() {

    /**
     * Options holds the key pre-encoded so selectName can match it without building a string;
     * index 0 is "offset".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("offset")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "offset")

    override fun fromJson(reader: JsonReader): SubscriptionLaunchPoint.HomeScreen.FreeTrialSnackbar {
        reader.beginObject()

        var offset: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null is refused with an unexpected-null error that includes the reader's
                // current JSON path.
                0 -> offset = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offset", "offset", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return SubscriptionLaunchPoint.HomeScreen.FreeTrialSnackbar(
            offset ?: throw Util.missingProperty("offset", "offset", reader),
        )
    }

    /**
     * Output is always a one-key object; a snackbar with offset 7 becomes {"offset":7}.
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionLaunchPoint.HomeScreen.FreeTrialSnackbar?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SubscriptionLaunchPoint.HomeScreen.FreeTrialSnackbar)"
}
