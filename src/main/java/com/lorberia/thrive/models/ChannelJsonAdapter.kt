/*
 * Reads and writes Channel as a JSON object of nine keys. fromJson matches keys by their index in
 * options and keeps each value in a local. For each of the eight constructor keys it sees, it
 * clears a mask bit. It then calls the plain constructor when all eight appeared, or the cached
 * Kotlin defaults constructor otherwise. lastUpdatedMs is not a constructor argument, so it is
 * assigned after construction in both branches. toJson writes all nine keys in a fixed order.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class ChannelJsonAdapter(moshi: Moshi) : JsonAdapter<Channel>() {
    public override fun fromJson(reader: JsonReader): Channel {
        reader.beginObject()
        var id: String? = null
        var deviceID: String? = null
        var deviceToken: String? = null
        var uid: String? = null
        var uName: String? = null
        var createdAtMs: Long? = null
        var updatedAtMs: Long? = null
        var status: String? = null
        // Stays null while the key is absent, which later tells the code to keep the value Channel
        // already holds after construction.
        var lastUpdatedMs: Long? = null
        // Bits 0 to 7 match the when branches 0 to 7. A bit still set after the loop means that
        // constructor argument was missing and its default should be used.
        var mask0 = -1
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Nullable string
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // Nullable string
                    deviceID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // Nullable string
                    deviceToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // Nullable string
                    uid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // Nullable string
                    uName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // Nullable long
                    createdAtMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // Nullable long
                    updatedAtMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    // Nullable string
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                // No mask bit is cleared here because lastUpdatedMs is set on the built object,
                // not passed to a constructor. A JSON null for this key throws.
                8 -> {
                    // Non-null long
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastUpdatedMs", "lastUpdatedMs",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF00 is -1 with the low eight bits cleared, so all eight constructor keys were
        // present. For JSON with only "uid" and "status", the mask is 0xFFFFFF77 and the else
        // branch runs.
        return if (mask0 == 0xFFFFFF00.toInt()) {
            Channel(
                id = id,
                deviceID = deviceID,
                deviceToken = deviceToken,
                uid = uid,
                uName = uName,
                createdAtMs = createdAtMs,
                updatedAtMs = updatedAtMs,
                status = status
            ).also { it.lastUpdatedMs = lastUpdatedMs ?: it.lastUpdatedMs }
        }
        else {
            // Defaults-aware constructor, looked up once and cached
            val constructorRef = this.constructorRef ?: Channel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // In that example the set bits make the other six arguments take Channel's declared
            // defaults, while the mask and the null marker fill the two trailing slots.
            constructorRef.newInstance(
                id,
                deviceID,
                deviceToken,
                uid,
                uName,
                createdAtMs,
                updatedAtMs,
                status,
                mask0,
                null
            ).also { it.lastUpdatedMs = lastUpdatedMs ?: it.lastUpdatedMs }
        }
    }

    /**
     * Null fields are passed to the nullable adapters rather than being skipped by this method.
     */
    public override fun toJson(writer: JsonWriter, value_: Channel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                        ".nullSafe() to write nullable values.", 
            )
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("deviceID")
        nullableStringAdapter.toJson(writer, value_.deviceID)
        writer.name("deviceToken")
        nullableStringAdapter.toJson(writer, value_.deviceToken)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.name("uName")
        nullableStringAdapter.toJson(writer, value_.uName)
        writer.name("createdAtMs")
        nullableLongAdapter.toJson(writer, value_.createdAtMs)
        writer.name("updatedAtMs")
        nullableLongAdapter.toJson(writer, value_.updatedAtMs)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    public override fun toString(): String = 
            buildString(29) {
                append("GeneratedJsonAdapter").append("(Channel)")
            }

    /**
     * Concurrent first calls may each look up the constructor and store it. Any stored value
     * works, so the race only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<Channel>? = null

    /**
     * The order of these names fixes the indices used in the when of fromJson, so reordering them
     * requires renumbering the branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "deviceID", "deviceToken", "uid", "uName", "createdAtMs", "updatedAtMs", "status",
            "lastUpdatedMs")

    /**
     * One adapter serves all six string keys.
     */
    private val nullableStringAdapter: 
            JsonAdapter<String?> = 
            moshi.adapter<String?>(String::class.java, emptySet(), "id")

    /**
     * Uses boxed Long so that createdAtMs and updatedAtMs may be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "createdAtMs")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
            emptySet(), "lastUpdatedMs")
}
