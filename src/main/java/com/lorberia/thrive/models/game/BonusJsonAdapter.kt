/*
 * Reads and writes Bonus as a JSON object with optional rewardType and quantity keys. fromJson
 * clears a mask bit for each key it sees, builds Bonus directly when both keys appeared, and
 * otherwise calls a default-filling constructor found by reflection and cached in constructorRef.
 * toJson writes both keys in a fixed order.
 */
package com.lorberia.thrive.models.game

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class BonusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Bonus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rewardType", "quantity")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "rewardType",
        )

    /**
     * The boxed Integer type lets a JSON null for quantity read as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "quantity",
        )

    /**
     * This is cached after the first read that lacks a key. Volatile publishes it to other
     * threads, and concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Bonus>? = null

    override fun fromJson(reader: JsonReader): Bonus {
        var rewardType: String? = null
        var quantity: Int? = null
        // Bit 0 tracks rewardType and bit 1 tracks quantity, so clearing both leaves -4.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    rewardType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    quantity = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()

        // If every field was present, call the constructor directly.
        if (mask == -4) {
            return Bonus(
                rewardType = rewardType,
                quantity = quantity,
            )
        }

        // Otherwise, use the reflection-based path to respect unset defaults.
        val localConstructor = constructorRef ?: Bonus::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }
        // A key present with a null value clears its bit, so that null is passed on as given. For
        // a missing key, the set bit makes the constructor use the declared default, which is also
        // null here. For example, {"quantity":3} leaves mask -2 and a null rewardType.
        return localConstructor.newInstance(rewardType, quantity, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Bonus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("rewardType")
        // A null rewardType or quantity is written or dropped according to the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.rewardType)
        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Bonus)"
}
