/*
 * Converts UserProgressEntity to and from a JSON object with Moshi, one key per constructor
 * property. fromJson walks the object's keys and reads each known one through a child adapter,
 * which the constructor obtains once from the given Moshi instance. It also records in a bit mask
 * which of the six properties it has seen. When all six are present it calls the primary
 * constructor; otherwise it hands the mask to a defaults constructor found by reflection and kept
 * in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.lorberia.thrive.data.entity.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProgressEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProgressEntity>() {
    /**
     * Set by the first fromJson call that lacks a property and reused afterwards. Two threads may
     * each look it up before either stores it.
     */
    @Volatile
    private var constructorRef: Constructor<UserProgressEntity>? = null

    /**
     * selectName returns an index into this list, so the when branches in fromJson depend on this
     * exact order. A new key needs both a branch and a mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "tasks", "uid",
        "dayGoals", "lastUpdatedMs", "id")

    /**
     * Shared by offset and lastUpdatedMs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "offset")

    private val mapOfStringUserProgressTaskEntityAdapter:
            JsonAdapter<Map<String, UserProgressTaskEntity>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            UserProgressTaskEntity::class.java), emptySet(), "tasks")

    /**
     * Used for both uid and id, the only properties whose null result is stored rather than
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uid")

    private val listOfDayGoalEntityAdapter: JsonAdapter<List<DayGoalEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DayGoalEntity::class.java),
            emptySet(), "dayGoals")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): UserProgressEntity {
        // Primitive placeholders start at 0 because they cannot be null. If the key is absent,
        // this value is ignored and the constructor default is used.
        var offsetValue: Long = 0L
        // Null here only means the key has not been read yet. The mask, not this null, decides
        // whether a default applies.
        var tasks: Map<String, UserProgressTaskEntity>? = null
        var uid: String? = null
        var dayGoals: List<DayGoalEntity>? = null
        var lastUpdatedMsValue: Long = 0L
        var id: String? = null
        // One bit per property; a bit is cleared once its property has been read
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // Yields the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their whole values, nested objects included, are discarded
                    // so that reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a non-null property throws a JsonDataException
                    // that names the property and the reader's path.
                    offsetValue = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
                            reader)
                    // Bit positions follow constructor parameter order, so offset, the first
                    // parameter, owns bit 0.
                    mask = mask and 1.inv()
                }

                1 -> {
                    tasks = mapOfStringUserProgressTaskEntityAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("tasks", "tasks", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    // An explicit null uid is kept and still counts as present, so its bit is
                    // cleared.
                    uid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    dayGoals = listOfDayGoalEntityAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("dayGoals", "dayGoals", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    lastUpdatedMsValue = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    // 0x10 is bit 4, because lastUpdatedMs is the fifth constructor parameter.
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }

        reader.endObject()
        // Clearing the six low bits of -1 leaves -64, so this holds only when every key in options
        // was read. A repeated key simply overwrites its earlier value.
        if (mask == -64) {
            // Every property was present in the JSON
            return UserProgressEntity(
                offset = offsetValue,
                tasks = tasks as Map<String, UserProgressTaskEntity>,
                uid = uid,
                dayGoals = dayGoals as List<DayGoalEntity>,
                lastUpdatedMs = lastUpdatedMsValue,
                id = id
            )
        }
        // Missing properties take their default values through the synthetic defaults constructor
        val localConstructor: Constructor<UserProgressEntity> = this.constructorRef
            ?: UserProgressEntity::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Map::class.java, String::class.java, List::class.java, Long::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The low six mask bits mark which arguments take defaults. For example, if only uid was
        // missing, bits 0, 1, 3, 4 and 5 are cleared, giving -60. Bit 2 stays set, so the null
        // passed for uid is ignored in favour of its default. The final null fills the marker
        // parameter.
        return localConstructor.newInstance(offsetValue, tasks, uid, dayGoals, lastUpdatedMsValue, id,
            mask, null)
    }

    override fun toJson(writer: JsonWriter, `value_`: UserProgressEntity?) {
        // A null entity is refused rather than written as JSON null.
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys follow the options order. A null uid or id still goes through its adapter, so
        // whether that key appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("offset")
        longAdapter.toJson(writer, `value_`.offset)
        writer.name("tasks")
        mapOfStringUserProgressTaskEntityAdapter.toJson(writer, `value_`.tasks)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, `value_`.uid)
        writer.name("dayGoals")
        listOfDayGoalEntityAdapter.toJson(writer, `value_`.dayGoals)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, `value_`.lastUpdatedMs)
        writer.name("id")
        nullableStringAdapter.toJson(writer, `value_`.id)
        writer.endObject()
    }

    /**
     * The capacity 40 equals the result's length: 21 characters of prefix, 18 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UserProgressEntity").append(')')
    }
}
