/*
 * Converts UserStreak to and from a JSON object keyed by its five property names. fromJson reads
 * keys in any order, skips unknown ones, and records each matched key by clearing one bit of an
 * int mask. When every key was seen it calls the plain constructor; otherwise it hands the mask to
 * the reflected default-argument constructor so absent properties keep their declared defaults.
 * toJson writes all five keys in a fixed order.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class UserStreakJsonAdapter(moshi: Moshi) : JsonAdapter<UserStreak>() {
    /**
     * Found by reflection on the first partial read and reused after that; volatile so a value
     * stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<UserStreak>? = null

    /**
     * This order fixes the indexes that selectName returns, so cases 0 to 4 and their mask bits
     * must follow it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "streakStartDateMs",
            "streakTrailingDateMs",
            "counter",
            "isSyncToServer",
            "referenceID"
        )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "streakStartDateMs")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "counter")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSyncToServer")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "referenceID")

    override fun toString(): String = "GeneratedJsonAdapter(UserStreak)"

    override fun fromJson(reader: JsonReader): UserStreak {
        reader.beginObject()
        var streakStartDateMs: Long? = null
        var streakTrailingDateMs: Long? = null
        var counter: Int? = null
        var isSyncToServer: Boolean? = null
        var referenceID: String? = null
        // A cleared bit marks a field that was present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values and leave the mask unchanged.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    streakStartDateMs = nullableLongAdapter.fromJson(reader)
                    // Clears bit 0, so -1 becomes -2; an explicit JSON null still counts as
                    // present.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    streakTrailingDateMs = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    counter = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    isSyncToServer = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    referenceID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits (0x1F) cleared, so every key was seen; if only counter
        // appeared, mask is -5 and the else branch runs.
        return if (mask == -32) {
            UserStreak(
                streakStartDateMs = streakStartDateMs,
                streakTrailingDateMs = streakTrailingDateMs,
                counter = counter,
                isSyncToServer = isSyncToServer,
                referenceID = referenceID,
            )
        } else {
            // Missing fields fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<UserStreak> = this.constructorRef
                ?: UserStreak::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaObjectType,
                    Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Each bit still set tells the synthetic constructor to use that parameter's default
            // (null) in place of the passed value; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                streakStartDateMs,
                streakTrailingDateMs,
                counter,
                isSyncToServer,
                referenceID,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserStreak?) {
        // Null needs the nullSafe wrapper, which handles it before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names match the options list, so fromJson takes the plain-constructor path when it
        // reads this output back.
        writer.beginObject()
        writer.name("streakStartDateMs")
        nullableLongAdapter.toJson(writer, value_.streakStartDateMs)
        writer.name("streakTrailingDateMs")
        nullableLongAdapter.toJson(writer, value_.streakTrailingDateMs)
        writer.name("counter")
        nullableIntAdapter.toJson(writer, value_.counter)
        writer.name("isSyncToServer")
        nullableBooleanAdapter.toJson(writer, value_.isSyncToServer)
        writer.name("referenceID")
        nullableStringAdapter.toJson(writer, value_.referenceID)
        writer.endObject()
    }
}
