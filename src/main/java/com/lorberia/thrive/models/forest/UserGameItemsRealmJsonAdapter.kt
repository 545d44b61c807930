/*
 * Converts UserGameItemsRealm to and from a JSON object with the keys objects, lastUpdatedMs and
 * id, delegating each value to an adapter taken from the Moshi instance at construction. fromJson
 * accepts the keys in any order, marks each one it sees in a bit mask, and then either calls the
 * constructor with all three values or hands the mask to a default-filling constructor found by
 * reflection and cached in constructorRef. toJson always writes the three keys in the same order.
 */
package com.lorberia.thrive.models.forest

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.GameItemRealm
import io.realm.kotlin.types.RealmList
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class UserGameItemsRealmJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserGameItemsRealm>() {
    /**
     * The positions in this list are the indexes selectName returns (0 objects, 1 lastUpdatedMs, 2
     * id), so reordering it means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("objects", "lastUpdatedMs", "id")

    private val realmListOfGameItemRealmAdapter: JsonAdapter<RealmList<GameItemRealm>> =
        moshi.adapter(
            Types.newParameterizedType(RealmList::class.java, GameItemRealm::class.java),
            emptySet(),
            "objects",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "lastUpdatedMs",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * This is set on the first read that lacks a key and reused afterwards. Volatile makes a
     * stored constructor visible to other threads, and a race between first calls only repeats the
     * same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserGameItemsRealm>? = null

    override fun fromJson(reader: JsonReader): UserGameItemsRealm {
        var objects: RealmList<GameItemRealm>? = null
        var lastUpdatedMs: Long? = 0L
        var id: String? = null
        // The mask starts with all bits set, and each key read clears its own bit (bit 0 objects,
        // bit 1 lastUpdatedMs, bit 2 id), so a bit still set marks a parameter the JSON never
        // supplied.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    objects = realmListOfGameItemRealmAdapter.fromJson(reader)
                    // An explicit JSON null for objects is rejected here rather than treated as a
                    // missing key.
                    if (objects == null) throw Util.unexpectedNull(
                        "objects",
                        "objects",
                        reader
                    )
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null) throw Util.unexpectedNull(
                        "lastUpdatedMs",
                        "lastUpdatedMs",
                        reader
                    )
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()

        // If every field was present, call the constructor directly.
        if (mask == 0xFFFFFFF8.toInt()) {
            return UserGameItemsRealm(
                objects = objects!!,
                lastUpdatedMs = lastUpdatedMs!!,
                id = id,
            )
        }

        // Otherwise, use the reflection-based path to respect unset defaults.
        val localConstructor = constructorRef ?: UserGameItemsRealm::class.java.getDeclaredConstructor(
            RealmList::class.java,
            Long::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }
        // Example: with only objects and id present, the mask is 0xFFFFFFFA (-6). Bit 1 is still
        // set, so the Kotlin default-argument constructor ignores the 0L passed in and uses the
        // declared default for lastUpdatedMs. The trailing null fills the marker parameter.
        return localConstructor.newInstance(objects, lastUpdatedMs, id, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: UserGameItemsRealm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("objects")
        realmListOfGameItemRealmAdapter.toJson(writer, value_.objects)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.name("id")
        // Whether a null id is written as null or left out depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserGameItemsRealm)"
}
