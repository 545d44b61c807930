/*
 * Converts Streak to and from JSON with six keys. Five of them map to constructor parameters, with
 * the JSON key syncToServer feeding isSyncToServer, and lastUpdatedMs is set on the object after
 * construction. fromJson tracks the five constructor keys in a mask and uses the primary
 * constructor when all of them appeared, or the cached default-argument constructor otherwise. It
 * then overwrites lastUpdatedMs only if the JSON carried it. syncToServer and lastUpdatedMs reject
 * an explicit null, while the other fields accept it. toJson always writes all six keys.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreakJsonAdapter(moshi: Moshi) : JsonAdapter<Streak>() {
    /**
     * Index 5, lastUpdatedMs, has no mask bit because it is not a constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("streakType", "syncToServer", "streakRules", "description", "id", "lastUpdatedMs")

    private val nullableStreakTypeAdapter: JsonAdapter<StreakType?> = moshi.adapter(
        StreakType::class.java, emptySet(), "streakType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isSyncToServer")

    private val nullableMutableListOfStreakRuleAdapter: JsonAdapter<List<StreakRule>?> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, StreakRule::class.java), emptySet(), "streakRules")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "description")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "lastUpdatedMs")

    @Volatile
    private var constructorRef: Constructor<Streak>? = null

    override fun fromJson(reader: JsonReader): Streak {
        var streakType: StreakType? = null
        var syncToServer: Boolean? = false
        var streakRules: List<StreakRule>? = null
        var description: String? = null
        var id: String? = null
        // It stays null when the key is absent, which tells the assignment after construction to
        // keep the object's own value.
        var lastUpdatedMs: Long? = null
        reader.beginObject()
        // A cleared bit marks a constructor property that was present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    streakType = nullableStreakTypeAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    syncToServer = booleanAdapter.fromJson(reader)
                    if (syncToServer == null) {
                        // The error names the Kotlin property first and the JSON key second,
                        // because the two differ here.
                        throw Util.unexpectedNull("isSyncToServer", "syncToServer", reader)
                    }
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    streakRules = nullableMutableListOfStreakRuleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    // No mask bit is cleared, so the presence of this key never affects which
                    // constructor is used.
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null) {
                        throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means all five constructor keys appeared; lastUpdatedMs plays no part.
        // Example: JSON with every key except id leaves bit 0x10 set, giving 0xfffffff0, so the
        // reflective branch runs with id defaulted.
        return if (mask == 0xffffffe0.toInt()) {
            Streak(
                streakType = streakType,
                isSyncToServer = syncToServer!!,
                streakRules = streakRules,
                description = description,
                id = id
            ).also {
                // An absent lastUpdatedMs leaves whatever value construction gave the object.
                it.lastUpdatedMs = lastUpdatedMs ?: it.lastUpdatedMs
            }
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<Streak> = constructorRef ?: Streak::class.java.getDeclaredConstructor(StreakType::class.java, Boolean::class.javaPrimitiveType, MutableList::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments are the five constructor values, the mask whose set bits select
            // defaults, and a null marker; lastUpdatedMs is then applied the same way as in the
            // direct branch.
            localConstructor.newInstance(streakType, syncToServer, streakRules, description, id, mask, null).apply {
                this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Streak?) {
        // Null is refused; wrap the adapter with nullSafe to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("streakType")
        nullableStreakTypeAdapter.toJson(writer, value.streakType)

        writer.name("syncToServer")
        booleanAdapter.toJson(writer, value.isSyncToServer)

        writer.name("streakRules")
        nullableMutableListOfStreakRuleAdapter.toJson(writer, value.streakRules)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("lastUpdatedMs")
        // It is written as a plain number, and a round trip restores it through the assignment
        // after construction.
        longAdapter.toJson(writer, value.lastUpdatedMs)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Streak)"
}
