/*
 * Converts UserJourneysMetaDataEntity to and from JSON through Moshi. Only createdAtMs and uid are
 * constructor parameters and tracked in the mask. id and lastUpdatedMs are assigned on the built
 * object afterwards, so they replace what the object held only when present in the JSON. The
 * defaults constructor is found by reflection when first needed and cached in constructorRef.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJourneysMetaDataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserJourneysMetaDataEntity>() {

    /**
     * Positions 0-3 match fromJson's branches, but only positions 0 and 1 have mask bits.
     */
    private val options = JsonReader.Options.of(
        "createdAtMs",
        "uid",
        "id",
        "lastUpdatedMs",
    )
    private val longAdapter = moshi.adapter<Long>(Long::class.java, setOf(), "createdAtMs")
    private val stringAdapter = moshi.adapter<String>(String::class.java, setOf(), "uid")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "id")

    @Volatile
    private var constructorRef: Constructor<UserJourneysMetaDataEntity>? = null

    override fun fromJson(reader: JsonReader): UserJourneysMetaDataEntity {
        var createdAtMs: Long = 0L
        var uid: String? = null
        var id: String? = null
        // idSet separates an absent id from an explicit JSON null: both leave id null, but only
        // the explicit null overwrites the object's id.
        var idSet = false
        // Kept nullable so that null means absent; a JSON null for this name throws instead.
        var lastUpdatedMs: Long? = null
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    createdAtMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    mask0 = mask0 and 1.shl(0).inv()
                }

                1 -> {
                    uid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask0 = mask0 and 1.shl(1).inv()
                }

                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }

                3 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastUpdatedMs",
                            "lastUpdatedMs",
                            reader,
                        )
                }
            }
        }
        reader.endObject()
        // -4 is every bit except 0 and 1, so it means both constructor names were seen; missing
        // only uid leaves bit 1 set, mask -2, and the defaults constructor supplies uid's default.
        val localResult = if (mask0 == -4) {
            // All parameters with defaults are set, invoke the constructor directly
            UserJourneysMetaDataEntity(
                createdAtMs = createdAtMs,
                uid = uid as String,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: UserJourneysMetaDataEntity::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // The mask's set bits tell the defaults constructor which placeholder arguments to
            // replace with defaults; the trailing null fills the marker slot.
            localConstructor.newInstance(
                createdAtMs,
                uid,
                mask0,
                /* DefaultConstructorMarker = */ null,
            )
        }
        if (idSet) {
            localResult.id = id
        }
        // An absent lastUpdatedMs keeps whatever value the constructed object already holds.
        localResult.lastUpdatedMs = lastUpdatedMs ?: localResult.lastUpdatedMs
        return localResult
    }

    /**
     * Writes the two constructor properties and then the two assigned ones; a null entity throws.
     */
    override fun toJson(writer: JsonWriter, value: UserJourneysMetaDataEntity?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value.createdAtMs)
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * Capacity 48 matches the built text: 21 characters of prefix, 26 of class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("UserJourneysMetaDataEntity").append(')')
    }
}
