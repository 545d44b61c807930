/*
 * Converts UserReminder.UserReminderRealm objects to and from JSON with Moshi, using the same read
 * loop, presence bitmask and two construction paths as UserReminderJsonAdapter. Each key is
 * matched against options and its value is read by a delegate chosen by type, while a bit per
 * field records that it was seen. The object is built by a direct call when all 18 keys appeared,
 * and otherwise by a cached reflective constructor that supplies defaults for the rest. Unlike the
 * UserReminder adapter, hour, min and lastReminded must be non-null here. uid sits at index 10,
 * which shifts the bits of the later fields.
 */
package com.lorberia.thrive.models.ritual

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmDictionary
import java.lang.reflect.Constructor

/**
 * The Moshi passed in must be able to supply an adapter for RealmDictionary<Long>; otherwise
 * construction fails while initializing realmDictionaryOfLongAdapter.
 */
public class UserReminder_UserReminderRealmJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserReminder.UserReminderRealm>() {
    /**
     * The index order differs from UserReminderJsonAdapter: uid is 10 and lastUpdatedMs comes
     * before notificationCode, matching this class's constructor parameter order. The two lists
     * are not interchangeable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "hour", "min",
        "anchorHabit", "habitName", "location", "userZoneId", "lastReminded", "durationMin",
        "minuteOffsetUTC", "uid", "notificationOff", "notificationDisabledTemp", "lastToggleOffset",
        "notificationReason", "subscriber", "lastUpdatedMs", "notificationCode")

    /**
     * Shared by the seven nullable string fields: id, anchorHabit, habitName, location,
     * userZoneId, uid and notificationReason.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Non-null Int delegate shared by hour, min and notificationCode, so all three reject JSON
     * null in this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "hour")

    /**
     * RealmDictionary takes only a value type parameter, since its keys are always strings, so
     * just Long is given to the parameterized type.
     */
    private val realmDictionaryOfLongAdapter: JsonAdapter<RealmDictionary<Long>?> =
            moshi.adapter(
        Types.newParameterizedType(RealmDictionary::class.java, Long::class.javaObjectType),
        emptySet(), "lastReminded")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "durationMin")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "notificationOff")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "subscriber")

    @Volatile
    private var constructorRef: Constructor<UserReminder.UserReminderRealm>? = null

    /**
     * Follows the same rules as the UserReminder reader. Absent fields keep placeholders that the
     * mask tells the constructor to ignore, the last duplicate key wins, and an explicit null on a
     * nullable field overrides its default. hour and min start at 0 only as placeholders.
     */
    public override fun fromJson(reader: JsonReader): UserReminder.UserReminderRealm {
        var id: String? = null
        var hour: Int = 0
        var min: Int = 0
        var anchorHabit: String? = null
        var habitName: String? = null
        var location: String? = null
        var userZoneId: String? = null
        var lastReminded: RealmDictionary<Long>? = null
        var durationMin: Long = 0
        var minuteOffsetUTC: Long = 0
        var uid: String? = null
        var notificationOff: Boolean = false
        var notificationDisabledTemp: Boolean = false
        var lastToggleOffset: Long = 0
        var notificationReason: String? = null
        var subscriber: String? = null
        var lastUpdatedMs: Long = 0
        var notificationCode: Int = 0
        // Bit n clears when the field at index n is read. For example, if only uid (index 10) is
        // missing, the final mask is 0xfffc0000 or 0x400 = 0xfffc0400, which sends construction
        // down the reflective path.
        var `mask$0`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)
                    // The bit clears even for a JSON null, so an explicit null id is passed
                    // through rather than replaced by a default.
                    `mask$0` = `mask$0` and 0x1.inv()
                }
                1 -> {
                    // hour
                    hour = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hour", "hour",
                            reader)
                    `mask$0` = `mask$0` and 0x2.inv()
                }
                2 -> {
                    // min
                    min = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min",
                            reader)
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
                    lastReminded = realmDictionaryOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastReminded",
                            "lastReminded", reader)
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
                    // uid
                    uid = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x400.inv()
                }
                11 -> {
                    // notificationOff
                    notificationOff = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationOff",
                            "notificationOff", reader)
                    `mask$0` = `mask$0` and 0x800.inv()
                }
                12 -> {
                    // notificationDisabledTemp
                    notificationDisabledTemp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationDisabledTemp",
                            "notificationDisabledTemp", reader)
                    `mask$0` = `mask$0` and 0x1000.inv()
                }
                13 -> {
                    // lastToggleOffset
                    lastToggleOffset = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastToggleOffset",
                            "lastToggleOffset", reader)
                    `mask$0` = `mask$0` and 0x2000.inv()
                }
                14 -> {
                    // notificationReason
                    notificationReason = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0x4000.inv()
                }
                15 -> {
                    // subscriber
                    subscriber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriber",
                            "subscriber", reader)
                    `mask$0` = `mask$0` and 0x8000.inv()
                }
                16 -> {
                    // lastUpdatedMs
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
                            "lastUpdatedMs", reader)
                    `mask$0` = `mask$0` and 0x10000.inv()
                }
                17 -> {
                    // notificationCode
                    notificationCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationCode",
                            "notificationCode", reader)
                    // notificationCode is the last index, 17, so its bit 0x20000 is the highest of
                    // the 18 presence bits.
                    `mask$0` = `mask$0` and 0x20000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so any enclosing structure continues reading after this
        // object.
        reader.endObject()
        // All 18 low bits cleared means every key appeared with a usable value, so no defaults are
        // needed and reflection is avoided.
        if (`mask$0` == 0xfffc0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserReminder.UserReminderRealm(
                id = id,
                hour = hour,
                min = min,
                anchorHabit = anchorHabit,
                habitName = habitName,
                location = location,
                userZoneId = userZoneId,
                lastReminded = lastReminded!!,
                durationMin = durationMin,
                minuteOffsetUTC = minuteOffsetUTC,
                uid = uid,
                notificationOff = notificationOff,
                notificationDisabledTemp = notificationDisabledTemp,
                lastToggleOffset = lastToggleOffset,
                notificationReason = notificationReason,
                subscriber = subscriber!!,
                lastUpdatedMs = lastUpdatedMs,
                notificationCode = notificationCode
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then get the object
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserReminder.UserReminderRealm> = this.constructorRef ?:
                    UserReminder.UserReminderRealm::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                            String::class.java, String::class.java, String::class.java, RealmDictionary::class.java,
                            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, String::class.java, String::class.java,
                            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                    it }
            // The argument order must match the getDeclaredConstructor types above: the 18 values,
            // then the Int mask, then null for the marker parameter. A missing lastReminded
            // arrives as null with bit 0x80 still set, so the constructor uses its default
            // instead.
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
                uid,
                notificationOff,
                notificationDisabledTemp,
                lastToggleOffset,
                notificationReason,
                subscriber,
                lastUpdatedMs,
                notificationCode,
                `mask$0`,
                null
            )
        }
    }

    /**
     * Writes the 18 keys in options order with the read-side delegates, so output fed back to
     * fromJson hits each branch once. The writer's serializeNulls setting decides whether null
     * values such as id are emitted.
     */
    public override fun toJson(writer: JsonWriter, value_: UserReminder.UserReminderRealm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("hour")
        // hour and min are written as plain numbers, which is the only form the required Int reads
        // in fromJson accept.
        intAdapter.toJson(writer, value_.hour)
        writer.name("min")
        intAdapter.toJson(writer, value_.min)
        writer.name("anchorHabit")
        nullableStringAdapter.toJson(writer, value_.anchorHabit)
        writer.name("habitName")
        nullableStringAdapter.toJson(writer, value_.habitName)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("userZoneId")
        nullableStringAdapter.toJson(writer, value_.userZoneId)
        writer.name("lastReminded")
        // The value goes through the same RealmDictionary delegate used for reading, so its JSON
        // shape is whatever that adapter produces and accepts.
        realmDictionaryOfLongAdapter.toJson(writer, value_.lastReminded)
        writer.name("durationMin")
        longAdapter.toJson(writer, value_.durationMin)
        writer.name("minuteOffsetUTC")
        longAdapter.toJson(writer, value_.minuteOffsetUTC)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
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
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.name("notificationCode")
        intAdapter.toJson(writer, value_.notificationCode)
        writer.endObject()
    }

    /**
     * The capacity 52 is the exact label length: 21 for the prefix with its opening parenthesis,
     * 30 for UserReminder.UserReminderRealm and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("UserReminder.UserReminderRealm").append(')')
    }
}
