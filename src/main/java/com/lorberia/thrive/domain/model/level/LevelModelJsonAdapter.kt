/*
 * Reads and writes LevelModel as a JSON object with Moshi, sharing one sub-adapter per value type
 * across the fields that use it. fromJson walks the keys and records in a bitmask which of the
 * seven constructor values appeared. It then builds the model through the primary constructor or a
 * reflected defaults constructor, and afterwards sets id and lastUpdatedMs on the built object.
 * toJson writes all nine keys in a fixed order.
 */
package com.lorberia.thrive.domain.model.level

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.game.RewardType
import java.lang.reflect.Constructor

class LevelModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LevelModel>() {
    /**
     * The reflected constructor is cached here; concurrent first calls may each look it up, and
     * any of those results serves later calls.
     */
    @Volatile
    private var constructorRef: Constructor<LevelModel>? = null

    /**
     * Each name's index is the branch number in fromJson's when, so reordering or inserting names
     * here must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "number",
        "title",
        "targetRewardType",
        "targetRewardURI",
        "createdAtMs",
        "rangeMin",
        "rangeMax",
        "id",
        "lastUpdatedMs",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "number",
    )

    /**
     * Shared by title, targetRewardURI and id, all nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    private val nullableRewardTypeAdapter: JsonAdapter<RewardType?> = moshi.adapter(
        RewardType::class.java,
        emptySet(),
        "targetRewardType",
    )

    /**
     * Shared by createdAtMs, rangeMin, rangeMax and lastUpdatedMs; the name passed is only the
     * first of them.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "createdAtMs",
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LevelModel").append(')')
    }

    override fun fromJson(reader: JsonReader): LevelModel {
        // A local keeps its starting value unless its key is read; for unread keys that value is
        // only a placeholder, because the mask makes the constructor apply the declared default.
        var number: Int? = 0
        var title: String? = null
        var targetRewardType: RewardType? = null
        var targetRewardURI: String? = null
        var createdAtMs: Long? = 0L
        var rangeMin: Long? = 0L
        var rangeMax: Long? = 0L
        // Each constructor parameter read from JSON clears its bit; the rest keep their defaults.
        var mask0 = -1
        // id and lastUpdatedMs are not constructor parameters, so they are tracked apart from the
        // mask and assigned after construction.
        var id: String? = null
        var idSet = false
        var lastUpdatedMs: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable field aborts the read with an exception
                    // naming that field.
                    number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "number",
                        "number",
                        reader,
                    )
                    // Clears bit 0; each later branch clears the next bit, up to bit 6 for
                    // rangeMax.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    targetRewardType = nullableRewardTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    targetRewardURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    createdAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdAtMs",
                        "createdAtMs",
                        reader,
                    )
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    rangeMin = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rangeMin",
                        "rangeMin",
                        reader,
                    )
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    rangeMax = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rangeMax",
                        "rangeMax",
                        reader,
                    )
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                8 -> {
                    // Unlike id, an explicit null here throws, so lastUpdatedMs stays null only
                    // when the key is absent.
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastUpdatedMs",
                        "lastUpdatedMs",
                        reader,
                    )
                }
            }
        }

        reader.endObject()

        // 0xFFFFFF80 is -1 with its low seven bits cleared, which means every constructor key was
        // read, so the !! casts cannot fail and no defaults are needed. Example: if only number
        // and title were read, mask0 is 0xFFFFFFFC and the else branch runs.
        var result = if (mask0 == 0xFFFFFF80.toInt()) {
            LevelModel(
                number = number!!,
                title = title,
                targetRewardType = targetRewardType,
                targetRewardURI = targetRewardURI,
                createdAtMs = createdAtMs!!,
                rangeMin = rangeMin!!,
                rangeMax = rangeMax!!,
            )
        } else {
            // Synthetic defaults constructor, looked up once and cached.
            @Suppress("LocalVariableName")
            val constructorRef = this.constructorRef ?: LevelModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                RewardType::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Bits still set in mask0 make the constructor ignore the placeholders passed for
            // unread keys and use the declared defaults; the trailing null fills the marker
            // parameter.
            constructorRef.newInstance(
                number,
                title,
                targetRewardType,
                targetRewardURI,
                createdAtMs,
                rangeMin,
                rangeMax,
                mask0,
                null,
            )
        }

        // idSet separates an absent key, which leaves the model's id untouched, from an explicit
        // null, which writes null.
        if (idSet) {
            result.id = id
        }

        // When the key was absent, the model keeps its current value.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs

        return result
    }

    override fun toJson(writer: JsonWriter, value_: LevelModel?) {
        // A null model is rejected rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("number")
        intAdapter.toJson(writer, value_.number)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("targetRewardType")
        nullableRewardTypeAdapter.toJson(writer, value_.targetRewardType)
        writer.name("targetRewardURI")
        nullableStringAdapter.toJson(writer, value_.targetRewardURI)
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value_.createdAtMs)
        writer.name("rangeMin")
        longAdapter.toJson(writer, value_.rangeMin)
        writer.name("rangeMax")
        longAdapter.toJson(writer, value_.rangeMax)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }
}
