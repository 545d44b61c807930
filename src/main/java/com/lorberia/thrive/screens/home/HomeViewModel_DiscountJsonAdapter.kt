/*
 * Converts HomeViewModel.Discount to and from JSON with Moshi, using four keys. Reading passes
 * over the object once, sends each value to a per-type adapter, rejects explicit nulls, skips
 * unknown keys and clears one mask bit per key seen. A complete object is built through the normal
 * constructor. Otherwise a defaults constructor, found by reflection and cached after the first
 * lookup, receives the mask so that absent fields take their declared defaults.
 */
package com.lorberia.thrive.screens.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Moshi adapter for [HomeViewModel.Discount]. */
class HomeViewModel_DiscountJsonAdapter(moshi: Moshi) : JsonAdapter<HomeViewModel.Discount>() {
    /**
     * The index of each name here is what selectName returns, so the order must match the branches
     * in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("subscriptionId", "offerId", "validTill", "discount")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subscriptionId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "validTill")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "discount")

    @Volatile
    private var constructorRef: Constructor<HomeViewModel.Discount>? = null

    override fun fromJson(reader: JsonReader): HomeViewModel.Discount {
        var subscriptionId: String? = null
        var offerId: String? = null
        var validTill: Long = 0L
        var discount: Int = 0
        // Every bit starts set; bits 0 to 3 are cleared as subscriptionId, offerId, validTill and
        // discount are read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subscriptionId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "subscriptionId",
                            "subscriptionId",
                            reader
                        )
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    offerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offerId",
                        "offerId",
                        reader
                    )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    validTill = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "validTill",
                        "validTill",
                        reader
                    )
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    discount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discount",
                        "discount",
                        reader
                    )
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x10 is -1 with its four low bits cleared. For example, reading only subscriptionId and
        // offerId gives -1 & ~1 & ~2 = -4, which falls through to the defaults constructor.
        return if (mask == -0x10) { // all four properties were read

            HomeViewModel.Discount(subscriptionId as String, offerId as String, validTill, discount)
        } else {
            // The extra Int is the mask, where set bits mark parameters that take their defaults,
            // and the last parameter is the default-constructor marker, which is passed as null.
            val constructor_1: Constructor<HomeViewModel.Discount> =
                constructorRef
                    ?: HomeViewModel.Discount::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Long::class.java,
                        Int::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            constructor_1.newInstance(
                subscriptionId,
                offerId,
                validTill,
                discount,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeViewModel.Discount?) {
        // A null value throws instead of writing JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value.subscriptionId)
        writer.name("offerId")
        stringAdapter.toJson(writer, value.offerId)
        writer.name("validTill")
        longAdapter.toJson(writer, value.validTill)
        writer.name("discount")
        intAdapter.toJson(writer, value.discount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeViewModel.Discount)"
}
