/*
 * Converts UserStateEntity to and from JSON with Moshi. fromJson reads id, uid and userStateMap as
 * constructor arguments, tracking in mask0 which ones arrived, and reads lastUpdatedMs separately
 * so it can be assigned after construction. When any of the three is missing, the entity is built
 * through a cached reflective constructor that fills in defaults. toJson writes all four keys in
 * the same order as options.
 */
package com.lorberia.thrive.data.entity.stateStore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStateEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserStateEntity>() {

    /**
     * The indexes 0 to 3 returned by selectName follow this order and match the branches and mask
     * bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "uid", "userStateMap", "lastUpdatedMs"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "uid"
    )

    /**
     * MutableMap::class.java is java.util.Map at runtime, so this requests a Moshi adapter for
     * Map<String, String>.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java, String::class.java
            ), emptySet(), "userStateMap"
        )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "lastUpdatedMs"
    )

    /**
     * Filled on the first use of the defaults path and reused after; volatile publishes it to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<UserStateEntity>? = null

    override fun fromJson(reader: JsonReader): UserStateEntity {
        var id: String? = null
        var uid: String? = null
        var userStateMap: Map<String, String>? = null
        var lastUpdatedMs: Long? = null
        // Each cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // id is nullable, so a JSON null is accepted and still clears bit 0, which
                    // overrides the default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    uid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "uid", "uid",
                            reader
                        )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // A null map is rejected, while an empty JSON object gives an empty map.
                    userStateMap = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "userStateMap", "userStateMap", reader
                        )
                    mask0 = mask0 and 4.inv()
                }

                // Not a constructor parameter; the value is kept for assignment once the entity
                // exists.
                3 -> lastUpdatedMs = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "lastUpdatedMs", "lastUpdatedMs", reader
                    )
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared. If only id is absent, bit 0 stays set, mask0 is -7
        // and the defaults constructor supplies id.
        val transform = if (mask0 == -8) {
            // All three constructor parameters were present
            UserStateEntity(id, uid as String, userStateMap as Map<String, String>)
        } else {
            // A missing uid or userStateMap is passed as null, and its set mask bit makes the
            // Kotlin-generated constructor use the declared default instead.
            val localConstructor: Constructor<UserStateEntity> = this.constructorRef
                ?: UserStateEntity::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Map::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                id, uid, userStateMap, mask0, /* DefaultConstructorMarker */ null
            )
        }
        // An absent key keeps whatever value the entity was created with.
        transform.lastUpdatedMs = lastUpdatedMs ?: transform.lastUpdatedMs
        return transform
    }

    override fun toJson(writer: JsonWriter, value_: UserStateEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // With a non-null id, reading this output back clears all three bits and takes the direct
        // constructor path.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("userStateMap")
        mapOfStringStringAdapter.toJson(writer, value_.userStateMap)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * Capacity 37 matches the length of the appended text.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(UserStateEntity)") }
}
