/*
 * Converts Reward to and from JSON through Moshi, reading each known key with a per-type adapter
 * and skipping unknown keys. While reading, fromJson clears one mask bit per constructor property
 * it sees. If every bit was cleared it calls the primary constructor directly; otherwise it calls
 * Reward's defaults-aware constructor through reflection, so absent properties take their declared
 * defaults. lastUpdatedMs is not a constructor parameter and is set on the built object
 * afterwards, and toJson writes all twelve keys in a fixed order.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardJsonAdapter(moshi: Moshi) : JsonAdapter<Reward>() {
    /**
     * Filled on the first read that misses a property and reused afterwards; concurrent first
     * reads may each look it up, and the last write is kept.
     */
    @Volatile private var constructorRef: Constructor<Reward>? = null
    /**
     * Key order matters: selectName returns the index of the matched key, and each index maps to
     * one case in fromJson and, for 0 to 10, to one mask bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "referenceType",
            "id",
            "type",
            "quantity",
            "rewardTypeURI",
            "rewardURI",
            "description",
            "eventType",
            "referenceID",
            "referenceIDType",
            "createdAtMs",
            "lastUpdatedMs"
        )
    /**
     * One adapter serves every property of its type, as stringAdapter does for four fields; the
     * field name passed in is only used by Moshi in error messages.
     */
    private val rewardReferenceTypeAdapter: JsonAdapter<RewardReferenceType> =
        moshi.adapter(RewardReferenceType::class.java, emptySet(), "referenceType")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableRewardTypeAdapter: JsonAdapter<RewardType?> =
        moshi.adapter(RewardType::class.java, emptySet(), "type")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "quantity")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "rewardTypeURI")
    private val rewardEventTypeAdapter: JsonAdapter<RewardEventType> =
        moshi.adapter(RewardEventType::class.java, emptySet(), "eventType")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createdAtMs")

    /**
     * A JSON null for any non-null property throws through Util.unexpectedNull, and a duplicate
     * key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Reward {
        var referenceType: RewardReferenceType? = null
        var id: String? = null
        var type: RewardType? = null
        // Starts at 0 rather than null because it fills a primitive slot in the reflective call,
        // which cannot take null; if the key is absent, its still-set mask bit makes the
        // constructor use the declared default instead.
        var quantity: Int? = 0
        var rewardTypeURI: String? = null
        var rewardURI: String? = null
        var description: String? = null
        var eventType: RewardEventType? = null
        var referenceID: String? = null
        var referenceIDType: String? = null
        var createdAtMs: Long? = 0
        var lastUpdatedMs: Long? = null

        // All bits are set at the start; bit n is cleared when the key at index n is read, and a
        // set bit tells the defaults-aware constructor to use that property's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    referenceType =
                        rewardReferenceTypeAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull("referenceType", "referenceType", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    type = nullableRewardTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    quantity =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    rewardTypeURI =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rewardTypeURI", "rewardTypeURI", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    rewardURI =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rewardURI", "rewardURI", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    description =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    eventType =
                        rewardEventTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eventType", "eventType", reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    referenceID =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("referenceID", "referenceID", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    referenceIDType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    createdAtMs =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    mask0 = mask0 and 0x400.inv()
                }

                // Has no mask bit because it is not a constructor parameter; the value is held
                // here and applied after construction.
                11 ->
                    lastUpdatedMs =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
            }
        }

        reader.endObject()

        val result: Reward
        // Every constructor property was read, so no defaults are needed.
        if (mask0 == -2048) {
            // -2048 is ~0x7FF, so bits 0 to 10 are all clear; reading only referenceType and id
            // gives -1 and ~1 and ~2 = -4, which takes the reflective path instead.
            result =
                Reward(
                    referenceType = referenceType as RewardReferenceType,
                    id = id,
                    type = type,
                    quantity = quantity!!,
                    rewardTypeURI = rewardTypeURI as String,
                    rewardURI = rewardURI as String,
                    description = description as String,
                    eventType = eventType as RewardEventType,
                    referenceID = referenceID as String,
                    referenceIDType = referenceIDType,
                    createdAtMs = createdAtMs!!,
                )
        } else {
            // Lists the eleven property types, then an Int for the mask and the marker type that
            // selects Kotlin's defaults-aware constructor.
            val localConstructor: Constructor<Reward> =
                constructorRef
                    ?: Reward::class
                        .java
                        .getDeclaredConstructor(
                            RewardReferenceType::class.java,
                            String::class.java,
                            RewardType::class.java,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            RewardEventType::class.java,
                            String::class.java,
                            String::class.java,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        .also { constructorRef = it }

            // Null entries for absent non-null properties are accepted because their mask bits are
            // set and defaults replace them; the final null fills the marker slot.
            result =
                localConstructor.newInstance(
                    referenceType,
                    id,
                    type,
                    quantity,
                    rewardTypeURI,
                    rewardURI,
                    description,
                    eventType,
                    referenceID,
                    referenceIDType,
                    createdAtMs,
                    mask0,
                    null,
                )
        }

        // Keeps the value the new object already holds when the key was missing.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs

        return result
    }

    /**
     * Writes the keys in the same order as the options list, so reading the output back clears all
     * eleven mask bits, unless a writer that does not serialize nulls drops a null id, type or
     * referenceIDType.
     */
    override fun toJson(writer: JsonWriter, value_: Reward?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("referenceType")
        rewardReferenceTypeAdapter.toJson(writer, value_.referenceType)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableRewardTypeAdapter.toJson(writer, value_.type)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.name("rewardTypeURI")
        stringAdapter.toJson(writer, value_.rewardTypeURI)
        writer.name("rewardURI")
        stringAdapter.toJson(writer, value_.rewardURI)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("eventType")
        rewardEventTypeAdapter.toJson(writer, value_.eventType)
        writer.name("referenceID")
        stringAdapter.toJson(writer, value_.referenceID)
        writer.name("referenceIDType")
        nullableStringAdapter.toJson(writer, value_.referenceIDType)
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value_.createdAtMs)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * A capacity of 28 equals the length of the returned text, so the builder never grows.
     */
    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(Reward)") }
}
