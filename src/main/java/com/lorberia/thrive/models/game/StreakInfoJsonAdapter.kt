/*
 * Converts StreakInfo to and from JSON with the keys count and syncToServer, both non-null.
 * fromJson rejects an explicit null for either key and tracks which keys appeared in a two-bit
 * mask. It uses the primary constructor when both keys appeared, or the cached default-argument
 * constructor otherwise. toJson always writes both keys.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreakInfoJsonAdapter(moshi: Moshi) : JsonAdapter<StreakInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "syncToServer")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "count")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "syncToServer")

    @Volatile
    private var constructorRef: Constructor<StreakInfo>? = null

    override fun fromJson(reader: JsonReader): StreakInfo {
        // These starting values only reach the reflective constructor for absent keys, where the
        // set mask bit makes it use the declared defaults instead.
        var count: Int? = 0
        var syncToServer: Boolean? = false
        reader.beginObject()
        // A cleared bit marks a property that was present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        // A value that is present but null fails at once instead of falling back
                        // to the default 0.
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    syncToServer = booleanAdapter.fromJson(reader)
                    if (syncToServer == null) {
                        throw Util.unexpectedNull("syncToServer", "syncToServer", reader)
                    }
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. Example: {"count":3} leaves bit 0x2 set, giving
        // 0xfffffffe, so the constructor below builds StreakInfo(3, false).
        return if (mask == 0xfffffffc.toInt()) {
            StreakInfo(
                count = count!!,
                syncToServer = syncToServer!!
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<StreakInfo> = constructorRef ?: StreakInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments are count, syncToServer, the mask, and then a null marker that
            // distinguishes this signature.
            localConstructor.newInstance(count, syncToServer, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: StreakInfo?) {
        if (value == null) {
            // Writing null is refused; callers who want JSON null must use a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)

        writer.name("syncToServer")
        booleanAdapter.toJson(writer, value.syncToServer)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StreakInfo)"
}
