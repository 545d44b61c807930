/*
 * Converts UserReminder objects to and from JSON objects with Moshi. fromJson reads keys in any
 * order and matches each one against options to pick a delegate adapter chosen by value type. It
 * also records in a bitmask which of the 18 fields appeared. It then builds the object directly
 * when every field appeared, or through a cached reflective constructor that fills absent fields
 * from their defaults. toJson writes all 18 keys in a fixed order through the same delegates. The
 * options list, the when branches, the mask bits and the constructor's parameter order share one
 * index per field, so adding or reordering a field means changing all four together.
 */
package com.lorberia.thrive.models.ritual

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds one delegate per distinct value type and nullability rather than one per field, so
 * nullableStringAdapter serves all seven nullable string fields.
 */
public class UserReminderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserReminder>() {
    /**
     * A key's position here is the index selectName returns, which picks the when branch and the
     * mask bit (index n clears bit 1 shl n). The order must follow the constructor's parameter
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "hour", "min",
        "anchorHabit", "habitName", "location", "userZoneId", "lastReminded", "durationMin",
        "minuteOffsetUTC", "notificationOff", "notificationDisabledTemp", "lastToggleOffset",
        "notificationReason", "subscriber", "uid", "notificationCode", "lastUpdatedMs")

    /**
     * The third argument only names a field in Moshi's error message if no adapter can be found.
     * This delegate is reused for every nullable string field, not just id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Uses the boxed Int type, so a JSON null yields null instead of failing. It is used for hour
     * and min.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "hour")

    /**
     * Map<String, Long> is built as a parameterized type so the delegate knows both the key and
     * value types. A JSON null gives a null map.
     */
    private val nullableMapOfStringLongAdapter:
            JsonAdapter<Map<String, Long>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java,
            Long::class.javaObjectType),
        emptySet(), "lastReminded")

    /**
     * Typed non-null and shared by every Long field. A null result is turned into an error at each
     * call site.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "durationMin")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "notificationOff")

    /**
     * Non-null String delegate used only for subscriber, the one string field that must not be
     * null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "subscriber")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "notificationCode")

    @Volatile
    private var constructorRef: Constructor<UserReminder>? = null

    /**
     * Locals start at placeholder values. For a field absent from the JSON, the placeholder is
     * still passed but ignored because its mask bit stays set. A key that appears twice keeps its
     * last value.
     */
    public override fun fromJson(reader: JsonReader): UserReminder {
        var id: String? = null
        var hour: Int? = null
        var min: Int? = null
        var anchorHabit: String? = null
        var habitName: String? = null
        var location: String? = null
        var userZoneId: String? = null
        var lastReminded: Map<String, Long>? = null
        var durationMin: Long = 0
        var minuteOffsetUTC: Long = 0
        var notificationOff: Boolean = false
        var notificationDisabledTemp: Boolean = false
        var lastToggleOffset: Long = 0
        var notificationReason: String? = null
        var subscriber: String? = null
        var uid: String? = null
        var notificationCode: Int = 0
        var lastUpdatedMs: Long = 0
        // Starts with all bits set. For example, reading only id and hour gives -1 and 0x1.inv()
        // and 0x2.inv() = 0xFFFFFFFC.
        var `mask$0`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit marks id as supplied even when its JSON value was null, so
                    // an explicit null overrides the default while an absent key does not.
                    `mask$0` = `mask$0` and 0x1.inv()
                }
                1 -> {
                    // hour
                    hour = nullableIntAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x2.inv()
                }
                2 -> {
                    // min
                    min = nullableIntAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x4.inv()
                }
                3 -> {
                    // anchorHabit
                    anchorHabit = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x8.inv()
                }
                4 -> {
                    // habitName
                    habitName = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x10.inv()
                }
                5 -> {
                    // location
                    location = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x20.inv()
                }
                6 -> {
                    // userZoneId
                    userZoneId = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x40.inv()
                }
                7 -> {
                    // lastReminded
                    lastReminded = nullableMapOfStringLongAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x80.inv()
                }
                8 -> {
                    // durationMin
                    durationMin = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMin",
                            "durationMin", reader)
                    `mask$0` = `mask$0` and 0x100.inv()
                }
                9 -> {
                    // minuteOffsetUTC
                    minuteOffsetUTC = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minuteOffsetUTC",
                            "minuteOffsetUTC", reader)
                    `mask$0` = `mask$0` and 0x200.inv()
                }
                10 -> {
                    // notificationOff
                    notificationOff = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationOff",
                            "notificationOff", reader)
                    `mask$0` = `mask$0` and 0x400.inv()
                }
                11 -> {
                    // notificationDisabledTemp
                    notificationDisabledTemp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationDisabledTemp",
                            "notificationDisabledTemp", reader)
                    `mask$0` = `mask$0` and 0x800.inv()
                }
                12 -> {
                    // lastToggleOffset
                    lastToggleOffset = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastToggleOffset",
                            "lastToggleOffset", reader)
                    `mask$0` = `mask$0` and 0x1000.inv()
                }
                13 -> {
                    // notificationReason
                    notificationReason = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x2000.inv()
                }
                14 -> {
                    // subscriber
                    subscriber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriber",
                            "subscriber", reader)
                    `mask$0` = `mask$0` and 0x4000.inv()
                }
                15 -> {
                    // uid
                    uid = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x8000.inv()
                }
                16 -> {
                    // notificationCode
                    notificationCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationCode",
                            "notificationCode", reader)
                    `mask$0` = `mask$0` and 0x10000.inv()
                }
                17 -> {
                    // lastUpdatedMs
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
                            "lastUpdatedMs", reader)
                    `mask$0` = `mask$0` and 0x20000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so a caller reading an enclosing array or object continues
        // after this value.
        reader.endObject()
        // 0xfffc0000 is -1 with the low 18 bits cleared, one per field. It matches only when all
        // 18 keys were present, so every value is explicit and the plain call avoids reflection.
        if (`mask$0` == 0xfffc0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserReminder(
                id = id,
                hour = hour,
                min = min,
                anchorHabit = anchorHabit,
                habitName = habitName,
                location = location,
                userZoneId = userZoneId,
                lastReminded = lastReminded,
                durationMin = durationMin,
                minuteOffsetUTC = minuteOffsetUTC,
                notificationOff = notificationOff,
                notificationDisabledTemp = notificationDisabledTemp,
                lastToggleOffset = lastToggleOffset,
                notificationReason = notificationReason,
                subscriber = subscriber!!,
                uid = uid,
                notificationCode = notificationCode,
                lastUpdatedMs = lastUpdatedMs
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then get the object
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserReminder> = this.constructorRef ?:
                    UserReminder::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
                            Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                            String::class.java, Map::class.java, Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes the mask after the 18 values and null for the marker parameter. Each
            // parameter whose bit is still set takes its declared default. An exception thrown
            // inside the constructor arrives wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                id,
                hour,
                min,
                anchorHabit,
                habitName,
                location,
                userZoneId,
                lastReminded,
                durationMin,
                minuteOffsetUTC,
                notificationOff,
                notificationDisabledTemp,
                lastToggleOffset,
                notificationReason,
                subscriber,
                uid,
                notificationCode,
                lastUpdatedMs,
                `mask$0`,
                null
            )
        }
    }

    /**
     * Writes keys in options order with the same delegates used for reading, so fromJson can read
     * the output back. Whether null values appear depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: UserReminder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("hour")
        nullableIntAdapter.toJson(writer, value_.hour)
        writer.name("min")
        nullableIntAdapter.toJson(writer, value_.min)
        writer.name("anchorHabit")
        nullableStringAdapter.toJson(writer, value_.anchorHabit)
        writer.name("habitName")
        nullableStringAdapter.toJson(writer, value_.habitName)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("userZoneId")
        nullableStringAdapter.toJson(writer, value_.userZoneId)
        writer.name("lastReminded")
        nullableMapOfStringLongAdapter.toJson(writer, value_.lastReminded)
        writer.name("durationMin")
        longAdapter.toJson(writer, value_.durationMin)
        writer.name("minuteOffsetUTC")
        longAdapter.toJson(writer, value_.minuteOffsetUTC)
        writer.name("notificationOff")
        booleanAdapter.toJson(writer, value_.notificationOff)
        writer.name("notificationDisabledTemp")
        booleanAdapter.toJson(writer, value_.notificationDisabledTemp)
        writer.name("lastToggleOffset")
        longAdapter.toJson(writer, value_.lastToggleOffset)
        writer.name("notificationReason")
        nullableStringAdapter.toJson(writer, value_.notificationReason)
        writer.name("subscriber")
        stringAdapter.toJson(writer, value_.subscriber)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.name("notificationCode")
        intAdapter.toJson(writer, value_.notificationCode)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact label length: 21 for the prefix with its opening parenthesis,
     * 12 for UserReminder and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserReminder").append(')')
    }
}
