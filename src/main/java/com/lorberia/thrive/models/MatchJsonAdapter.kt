/*
 * Converts Match to and from JSON through Moshi, using one delegate adapter per property. fromJson
 * accepts names in any order and skips unknown names. It records which properties appeared in a
 * bit mask. If all four appeared, it calls the constructor directly; otherwise it uses the
 * synthetic default-arguments constructor, which is looked up by reflection once and then cached.
 * toJson always writes all four names, with nulls passed to the delegates.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MatchJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Match>() {
    /**
     * The order of these names sets the indexes 0 to 3 that selectName returns, which the branches
     * in fromJson depend on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "playerIDs", "playerIDNameMap", "createdAtMs")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "playerIDs",
    )

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java,
        ),
        emptySet(),
        "playerIDNameMap",
    )

    /**
     * This adapter is for the primitive long, so a JSON null comes back as null and is rejected in
     * fromJson.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "createdAtMs",
    )

    /**
     * Volatile lets a constructor found on one thread be seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Match>? = null

    override fun fromJson(reader: JsonReader): Match {
        var id: String? = null
        var playerIDs: List<String>? = null
        var playerIDNameMap: Map<String, String>? = null
        var createdAtMs: Long? = 0L
        // All bits start set. Bits 0 to 3 stand for id, playerIDs, playerIDNameMap and
        // createdAtMs, and each bit is cleared once its property is read.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    playerIDs = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    playerIDNameMap = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    // An explicit null throws through Util.unexpectedNull, while a missing field
                    // leaves the value at 0.
                    createdAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    mask = mask and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // All four properties present: call the primary constructor directly
        if (mask == 0xfffffff0.toInt()) {
            return Match(
                id = id,
                playerIDs = playerIDs,
                playerIDNameMap = playerIDNameMap,
                createdAtMs = createdAtMs!!,
            )
        } else {
            // The synthetic constructor takes the four properties, the int mask and a marker. Each
            // set bit makes Kotlin use that parameter's default instead of the passed value.
            val localConstructor: Constructor<Match> = this.constructorRef ?:
                    Match::class.java.getDeclaredConstructor(String::class.java, List::class.java, Map::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                id,
                playerIDs,
                playerIDNameMap,
                createdAtMs,
                mask,
                null,
            )
        }
    }

    /**
     * A null Match is refused here; callers that need nulls wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, `value`: Match?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("playerIDs")
        nullableListOfStringAdapter.toJson(writer, value.playerIDs)
        writer.name("playerIDNameMap")
        nullableMapOfStringStringAdapter.toJson(writer, value.playerIDNameMap)
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value.createdAtMs)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Match").append(')')
    }
}
