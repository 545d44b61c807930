/*
 * Converts a FullScreenDiscountPrompt to and from a JSON object whose single key "discount" holds
 * a HomeViewModel.Discount. The nested value's format is left to the adapter Moshi supplies for
 * that type; this class handles only the outer object, skipping other keys and requiring
 * "discount" to be present and non-null.
 */
package com.lorberia.thrive.screens.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.screens.home.HomeViewModel

/**
 * JsonAdapter for [SubscriptionLaunchPoint.HomeScreen.FullScreenDiscountPrompt].
 */
class SubscriptionLaunchPoint_HomeScreen_FullScreenDiscountPromptJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionLaunchPoint.HomeScreen.FullScreenDiscountPrompt>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("discount")

    /**
     * Resolved from the Moshi instance at construction, so that instance must be able to produce
     * an adapter for HomeViewModel.Discount.
     */
    private val discountAdapter: JsonAdapter<HomeViewModel.Discount> =
        moshi.adapter(HomeViewModel.Discount::class.java, emptySet(), "discount")

    override fun fromJson(reader: JsonReader): SubscriptionLaunchPoint.HomeScreen.FullScreenDiscountPrompt {
        reader.beginObject()

        var discount: HomeViewModel.Discount? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // discountAdapter consumes the whole nested value; a JSON null throws here, before
                // the prompt is built.
                0 -> discount = discountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("discount", "discount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return SubscriptionLaunchPoint.HomeScreen.FullScreenDiscountPrompt(
            discount ?: throw Util.missingProperty("discount", "discount", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionLaunchPoint.HomeScreen.FullScreenDiscountPrompt?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("discount")
        // The name must be written first, since JsonWriter expects a name before each value inside
        // an object.
        discountAdapter.toJson(writer, value.discount)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SubscriptionLaunchPoint.HomeScreen.FullScreenDiscountPrompt)"
}
