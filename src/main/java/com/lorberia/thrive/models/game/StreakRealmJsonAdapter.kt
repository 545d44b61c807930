/*
 * Converts StreakRealm to and from JSON with the same six keys as Streak, but here streakType is a
 * plain string and streakRules is a RealmList of integers. fromJson gives mask bits only to
 * streakType, syncToServer, streakRules and description. id is passed as read, null if absent, and
 * lastUpdatedMs is assigned after construction only when present. syncToServer, streakRules and
 * lastUpdatedMs reject an explicit null. toJson writes all six keys in a fixed order.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmList
import java.lang.reflect.Constructor

class StreakRealmJsonAdapter(moshi: Moshi) : JsonAdapter<StreakRealm>() {
    private val options: JsonReader.Options = JsonReader.Options.of("streakType", "syncToServer", "streakRules", "description", "id", "lastUpdatedMs")

    /**
     * One nullable string adapter serves streakType, description and id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "streakType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isSyncToServer")

    /**
     * The element type is boxed Integer; the supplied Moshi has to provide an adapter for this
     * RealmList type, or creating this adapter fails.
     */
    private val realmListOfIntAdapter: JsonAdapter<RealmList<Int>> = moshi.adapter(
        Types.newParameterizedType(RealmList::class.java, Int::class.javaObjectType), emptySet(), "streakRules")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "lastUpdatedMs")

    @Volatile
    private var constructorRef: Constructor<StreakRealm>? = null

    override fun fromJson(reader: JsonReader): StreakRealm {
        var streakType: String? = null
        var syncToServer: Boolean? = false
        // It is left null when the key is absent; its bit then stays set and the constructor
        // default is used.
        var streakRules: RealmList<Int>? = null
        var description: String? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        reader.beginObject()
        // A cleared bit marks a defaulted constructor property that was present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    streakType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    syncToServer = booleanAdapter.fromJson(reader)
                    if (syncToServer == null) {
                        throw Util.unexpectedNull("isSyncToServer", "syncToServer", reader)
                    }
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    streakRules = realmListOfIntAdapter.fromJson(reader)
                    if (streakRules == null) {
                        throw Util.unexpectedNull("streakRules", "streakRules", reader)
                    }
                    // Only a non-null list clears bit 0x4, which is what makes the cast in the
                    // direct branch hold.
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    // id has no mask bit, so its presence never changes which constructor runs.
                    id = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null) {
                        throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    }
                }
            }
        }
        reader.endObject()
        // -0x10 equals 0xfffffff0, meaning the low four bits were cleared. Example:
        // {"streakType":"x","syncToServer":true,"streakRules":[1],"description":null} reaches this
        // check and builds directly with id null. Dropping description leaves 0xfffffff8 and takes
        // the reflective branch.
        return if (mask == -0x10) {
            StreakRealm(
                streakType = streakType,
                isSyncToServer = syncToServer!!,
                streakRules = streakRules as RealmList<Int>,
                description = description,
                id = id
            ).also {
                // lastUpdatedMs is not a constructor argument, so a value from JSON overwrites the
                // constructed one and an absent key leaves it as it is.
                it.lastUpdatedMs = lastUpdatedMs ?: it.lastUpdatedMs
            }
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<StreakRealm> = constructorRef ?: StreakRealm::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, RealmList::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments are the five constructor values, the mask whose set bits select
            // defaults, and a null marker; streakRules can be null here only when its bit is set.
            localConstructor.newInstance(streakType, syncToServer, streakRules, description, id, mask, null).apply {
                this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: StreakRealm?) {
        // Null is refused; wrap the adapter with nullSafe to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("streakType")
        nullableStringAdapter.toJson(writer, value.streakType)

        writer.name("syncToServer")
        booleanAdapter.toJson(writer, value.isSyncToServer)

        writer.name("streakRules")
        realmListOfIntAdapter.toJson(writer, value.streakRules)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StreakRealm)"
}
