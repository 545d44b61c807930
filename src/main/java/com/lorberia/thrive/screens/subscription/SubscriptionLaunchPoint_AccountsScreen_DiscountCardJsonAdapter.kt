/*
 * Converts the accounts-screen DiscountCard to and from a JSON object holding one integer key,
 * "offset". fromJson scans every key, keeps the last "offset" value and builds the card after
 * endObject; toJson writes the same single key.
 */
package com.lorberia.thrive.screens.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [SubscriptionLaunchPoint.AccountsScreen.DiscountCard].
 */
class SubscriptionLaunchPoint_AccountsScreen_DiscountCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionLaunchPoint.AccountsScreen.DiscountCard>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("offset")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "offset")

    override fun fromJson(reader: JsonReader): SubscriptionLaunchPoint.AccountsScreen.DiscountCard {
        reader.beginObject()

        var offset: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here, unlike a missing key, which is caught only after the
                // loop; a repeated key overwrites the earlier value.
                0 -> offset = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offset", "offset", reader)
                -1 -> {
                    // skipName drops the unknown key and skipValue its entire value, nested or
                    // not, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For {"offset": 5, "x": 1} this returns a card with offset 5; for {} it throws.
        return SubscriptionLaunchPoint.AccountsScreen.DiscountCard(
            offset ?: throw Util.missingProperty("offset", "offset", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionLaunchPoint.AccountsScreen.DiscountCard?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SubscriptionLaunchPoint.AccountsScreen.DiscountCard)"
}
