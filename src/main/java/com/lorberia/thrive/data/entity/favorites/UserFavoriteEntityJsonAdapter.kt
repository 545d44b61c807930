/*
 * Converts UserFavoriteEntity to and from a JSON object keyed uid, id, articleTasks,
 * meditationTasks and lastUpdatedMs. Reading decodes each known key through delegate adapters
 * built once from the Moshi instance and records in a bitmask which keys appeared. If every key
 * appeared, the plain constructor runs; otherwise a cached reflective default-argument constructor
 * fills the absent properties from their Kotlin defaults. Writing emits all five keys in one fixed
 * order.
 */
package com.lorberia.thrive.data.entity.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import java.lang.reflect.Constructor

class UserFavoriteEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserFavoriteEntity>() {

    /**
     * Positions 0 to 4 here are the indices selectName returns and the when branches in fromJson
     * match, so reordering this list remaps keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uid",
        "id",
        "articleTasks",
        "meditationTasks",
        "lastUpdatedMs"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val mutableMapOfStringFavoriteTaskAdapter: JsonAdapter<MutableMap<String, FavoriteTask>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java, String::class.java,
                FavoriteTask::class.java
            ),
            emptySet(),
            "articleTasks"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "lastUpdatedMs")

    @Volatile
    private var constructorRef: Constructor<UserFavoriteEntity>? = null

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("UserFavoriteEntity")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserFavoriteEntity {
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var index = -1
        var uid: String? = null
        var id: String? = null
        var articleTasks: MutableMap<String, FavoriteTask>? = null
        var meditationTasks: MutableMap<String, FavoriteTask>? = null
        // Starts at 0L rather than null because the reflected constructor takes a primitive long,
        // which cannot receive null when the key is absent.
        var lastUpdatedMs: Long? = 0L

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uid",
                        "uid",
                        reader
                    )

                    // Bit 0 belongs to uid, bit 1 to id, up to bit 4 for lastUpdatedMs; a repeated
                    // key overwrites the value and clears the same bit again.
                    index = index and 1.inv()
                }

                1 -> {
                    // Only id accepts an explicit JSON null, which is stored and still counts as
                    // present.
                    id = nullableStringAdapter.fromJson(reader)
                    index = index and 2.inv()
                }

                2 -> {
                    articleTasks = mutableMapOfStringFavoriteTaskAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "articleTasks",
                            "articleTasks",
                            reader
                        )
                    index = index and 4.inv()
                }

                3 -> {
                    meditationTasks = mutableMapOfStringFavoriteTaskAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "meditationTasks",
                            "meditationTasks",
                            reader
                        )
                    index = index and 8.inv()
                }

                4 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastUpdatedMs",
                        "lastUpdatedMs",
                        reader
                    )
                    index = index and 16.inv()
                }
            }
        }

        reader.endObject()
        // -1 with its five low bits cleared is -32, so this holds only when all keys appeared; uid
        // and articleTasks alone would give -6.
        if (index == -32) {
            return UserFavoriteEntity(
                uid = uid as String,
                id = id,
                articleTasks = articleTasks as MutableMap<String, FavoriteTask>,
                meditationTasks = meditationTasks as MutableMap<String, FavoriteTask>,
                lastUpdatedMs = lastUpdatedMs as Long
            )
        }

        // Some properties are missing: use the synthetic constructor that applies the defaults
        var constructor = constructorRef
        if (constructor == null) {
            // The signature is the properties' types followed by the int mask and a marker
            // parameter; each set bit in the mask tells that constructor to use that property's
            // default.
            constructor = UserFavoriteEntity::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                MutableMap::class.java,
                MutableMap::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }
        // Absent values arrive as null or 0L and are replaced per set bit, yielding a null id,
        // empty maps or 0L.
        return constructor.newInstance(
            uid,
            id,
            articleTasks,
            meditationTasks,
            lastUpdatedMs,
            index,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserFavoriteEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("articleTasks")
        mutableMapOfStringFavoriteTaskAdapter.toJson(writer, value_.articleTasks)

        writer.name("meditationTasks")
        mutableMapOfStringFavoriteTaskAdapter.toJson(writer, value_.meditationTasks)

        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)

        writer.endObject()
    }
}
