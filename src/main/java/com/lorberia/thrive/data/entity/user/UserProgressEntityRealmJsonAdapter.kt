/*
 * Converts UserProgressEntityRealm to and from a JSON object with Moshi, reading tasks as a
 * RealmDictionary and dayGoals as a RealmList of strings. fromJson reads each known key through a
 * child adapter and tracks in a bit mask which of the six properties it saw. With all six present
 * it calls the primary constructor. Otherwise it passes the mask to a reflected defaults
 * constructor, cached in constructorRef. toJson writes the six keys in a fixed order, with id
 * ahead of lastUpdatedMs, as in this class's constructor.
 */
package com.lorberia.thrive.data.entity.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import java.lang.reflect.Constructor

class UserProgressEntityRealmJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProgressEntityRealm>() {
    /**
     * Filled on the first fromJson call that lacks a key and reused on later calls. Concurrent
     * first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserProgressEntityRealm>? = null

    /**
     * Here id precedes lastUpdatedMs, so branch 4 is id and branch 5 is lastUpdatedMs, the reverse
     * of UserProgressEntityJsonAdapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "tasks", "uid",
        "dayGoals", "id", "lastUpdatedMs")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "offset")

    /**
     * Requested as RealmDictionary rather than Map. The given Moshi instance must be able to
     * supply an adapter for that type, or building this adapter fails.
     */
    private val realmDictionaryOfNullableUserProgressTaskEntityRealmAdapter:
            JsonAdapter<RealmDictionary<UserProgressTaskEntityRealm?>> =
        moshi.adapter(Types.newParameterizedType(RealmDictionary::class.java,
            UserProgressTaskEntityRealm::class.java), emptySet(), "tasks")

    /**
     * Non-null adapter for uid, so a JSON null uid is rejected here, unlike in
     * UserProgressEntityJsonAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uid")

    /**
     * dayGoals here are plain strings rather than DayGoalEntity objects, and like tasks they need
     * a Moshi adapter for the Realm collection type.
     */
    private val realmListOfStringAdapter: JsonAdapter<RealmList<String>> =
        moshi.adapter(Types.newParameterizedType(RealmList::class.java, String::class.java),
            emptySet(), "dayGoals")

    /**
     * Only id accepts and keeps a null value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): UserProgressEntityRealm {
        // Primitives cannot hold null, so 0 stands in until read. The constructor default replaces
        // it when the key is absent.
        var offsetValue: Long = 0L
        // Null means the key has not been read. Only the mask decides which defaults apply.
        var tasks: RealmDictionary<UserProgressTaskEntityRealm?>? = null
        var uid: String? = null
        var dayGoals: RealmList<String>? = null
        var lastUpdatedMsValue: Long = 0L
        var id: String? = null
        // One bit per property; a bit is cleared once its property has been read
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // Index into options, or -1 when the key is not one of the six.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the whole value keeps the reader aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    offsetValue = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
                            reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    // A JSON null for tasks throws, while an absent key falls back to the default.
                    tasks = realmDictionaryOfNullableUserProgressTaskEntityRealmAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tasks", "tasks", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    // uid must be a non-null string whenever the key is present.
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    dayGoals = realmListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayGoals", "dayGoals", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    // 0x10 is bit 4, because id is the fifth constructor parameter here.
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    lastUpdatedMsValue = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    // Bit 5 for lastUpdatedMs, the sixth parameter.
                    mask = mask and 0x20.inv()
                }
            }
        }

        reader.endObject()
        // -1 with its six low bits cleared is -64, so this branch runs only when all six keys were
        // read. A duplicate key overwrites the earlier value.
        if (mask == -64) {
            // Every property was present in the JSON
            return UserProgressEntityRealm(
                offset = offsetValue,
                tasks = tasks as RealmDictionary<UserProgressTaskEntityRealm?>,
                uid = uid as String,
                dayGoals = dayGoals as RealmList<String>,
                id = id,
                lastUpdatedMs = lastUpdatedMsValue
            )
        }
        // Missing properties take their default values through the synthetic defaults constructor
        val localConstructor: Constructor<UserProgressEntityRealm> = this.constructorRef
            ?: UserProgressEntityRealm::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                RealmDictionary::class.java, String::class.java, RealmList::class.java,
                String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // If only id was missing, bits 0 to 3 and bit 5 are cleared, leaving -48. Bit 4 stays set,
        // so id takes its default and the null passed for it is ignored. The argument order here
        // must match the parameter types looked up above. The final null fills the marker
        // parameter.
        return localConstructor.newInstance(offsetValue, tasks, uid, dayGoals, id, lastUpdatedMsValue,
            mask, null)
    }

    override fun toJson(writer: JsonWriter, `value_`: UserProgressEntityRealm?) {
        // Null entities are refused rather than written as JSON null.
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Key order mirrors the constructor. A null id passes through nullableStringAdapter, so
        // whether its key is emitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("offset")
        longAdapter.toJson(writer, `value_`.offset)
        writer.name("tasks")
        realmDictionaryOfNullableUserProgressTaskEntityRealmAdapter.toJson(writer,
            `value_`.tasks)
        writer.name("uid")
        stringAdapter.toJson(writer, `value_`.uid)
        writer.name("dayGoals")
        realmListOfStringAdapter.toJson(writer, `value_`.dayGoals)
        writer.name("id")
        nullableStringAdapter.toJson(writer, `value_`.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, `value_`.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * The capacity 45 is the exact output length: 21 for the prefix, 23 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("UserProgressEntityRealm").append(')')
    }
}
