/*
 * Converts UserGameProgress to and from a JSON object with fourteen named fields using Moshi.
 * Reading matches each key against a fixed option list and decodes its value through a per-type
 * delegate adapter. It also clears one bit in a 32-bit mask for each key it sees. When all
 * fourteen bits are cleared, the primary constructor is called directly. Otherwise a mask-taking
 * constructor is found by reflection, cached in a shared field, and fills absent fields with the
 * class's own defaults. Writing emits every field under the same names, in the same order as the
 * option list.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.UserObject
import java.lang.reflect.Constructor

class UserGameProgressJsonAdapter(moshi: Moshi) : JsonAdapter<UserGameProgress>() {
    /**
     * Key order here defines the indices that selectName returns, so the when branches in fromJson
     * must keep the same numbering: 0 is objects and 13 is uid.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "objects", "rewardQty",
        "userStreaks", "level",
        "levelID", "createdAtMs",
        "updatedAtMs", "xSaplingPos",
        "ySaplingPos", "subscriber",
        "saplingPlanted", "id",
        "lastUpdatedMs", "uid"
    )

    /**
     * fromJson does no null check on this adapter's result, so a JSON null for objects is stored
     * as null rather than rejected.
     */
    private val nullableMutableListOfUserObjectAdapter: JsonAdapter<MutableList<UserObject>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                UserObject::class.java
            ), emptySet(), "objects"
        )

    /**
     * The map values use the boxed Long class via javaObjectType because a parameterized type
     * cannot take a primitive argument.
     */
    private val nullableMutableMapOfStringLongAdapter: JsonAdapter<MutableMap<String, Long>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Long::class.javaObjectType
            ), emptySet(), "rewardQty"
        )

    private val nullableMutableMapOfStringUserStreakAdapter: JsonAdapter<MutableMap<String, UserStreak>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java, String::class.java,
                UserStreak::class.java
            ), emptySet(), "userStreaks"
        )

    /**
     * There is one delegate per value type, shared by every field of that type. For example,
     * longAdapter also serves updatedAtMs, xSaplingPos, ySaplingPos and lastUpdatedMs, and the
     * trailing name is just the first of those fields.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "level")

    /**
     * Shared by levelID and id; neither field's result is null-checked, so a JSON null is kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "levelID")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createdAtMs")

    /**
     * This is the same String type as nullableStringAdapter but typed non-null. Results for
     * subscriber and uid are checked, and a JSON null throws through Util.unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subscriber")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "saplingPlanted")

    @Volatile
    private var constructorRef: Constructor<UserGameProgress>? = null

    /**
     * The capacity of 38 is the exact length: 21 characters of prefix, 16 of the class name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("UserGameProgress")
        append(')')
    }

    /**
     * Expects the reader to be positioned at the start of a JSON object. Unknown keys are skipped,
     * and a repeated key overwrites the earlier value. A JSON null for any field except objects,
     * rewardQty, userStreaks, levelID and id throws a JsonDataException naming that field.
     */
    override fun fromJson(reader: JsonReader): UserGameProgress {
        var objects: MutableList<UserObject>? = null
        var rewardQty: MutableMap<String, Long>? = null
        var userStreaks: MutableMap<String, UserStreak>? = null
        // Primitive-backed locals start at 0 or false instead of null because newInstance passes
        // them to int, long and boolean parameters, which cannot take null. For an absent key, the
        // constructor ignores the placeholder in favour of its default.
        var level: Int? = 0
        var levelID: String? = null
        var createdAtMs: Long? = 0
        var updatedAtMs: Long? = 0
        var xSaplingPos: Long? = 0
        var ySaplingPos: Long? = 0
        var subscriber: String? = null
        var saplingPlanted: Boolean? = false
        var id: String? = null
        var lastUpdatedMs: Long? = 0
        var uid: String? = null
        // All 32 bits start set, and each known key clears its own bit (bit 0 for objects up to
        // bit 13 for uid). A bit that is still set therefore means the field never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value must be skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null still clears the bit, so the constructor then receives null
                    // rather than the class default for objects.
                    objects = nullableMutableListOfUserObjectAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    rewardQty = nullableMutableMapOfStringLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    userStreaks = nullableMutableMapOfStringUserStreakAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    // An explicit null here throws instead of falling back to a default; only a
                    // missing key lets the default apply.
                    level = intAdapter.fromJson(reader)
                    if (level == null) {
                        throw Util.unexpectedNull("level", "level", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    levelID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    createdAtMs = longAdapter.fromJson(reader)
                    if (createdAtMs == null) {
                        throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    updatedAtMs = longAdapter.fromJson(reader)
                    if (updatedAtMs == null) {
                        throw Util.unexpectedNull("updatedAtMs", "updatedAtMs", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    xSaplingPos = longAdapter.fromJson(reader)
                    if (xSaplingPos == null) {
                        throw Util.unexpectedNull("xSaplingPos", "xSaplingPos", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    ySaplingPos = longAdapter.fromJson(reader)
                    if (ySaplingPos == null) {
                        throw Util.unexpectedNull("ySaplingPos", "ySaplingPos", reader)
                    }
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    subscriber = stringAdapter.fromJson(reader)
                    if (subscriber == null) {
                        throw Util.unexpectedNull("subscriber", "subscriber", reader)
                    }
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    saplingPlanted = booleanAdapter.fromJson(reader)
                    if (saplingPlanted == null) {
                        throw Util.unexpectedNull("saplingPlanted", "saplingPlanted", reader)
                    }
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null) {
                        throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    }
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    uid = stringAdapter.fromJson(reader)
                    if (uid == null) {
                        throw Util.unexpectedNull("uid", "uid", reader)
                    }
                    mask0 = mask0 and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFC000 is -1 with its low 14 bits cleared, meaning every key was read at least once.
        // For example, JSON missing only levelID leaves bit 4 set, mask0 becomes 0xFFFFC010, and
        // the reflective branch runs.
        return if (mask0 == 0xffffC000.toInt()) {
            // Each non-null local was assigned and null-checked in its branch before its bit was
            // cleared, so these !! operators cannot fail.
            UserGameProgress(
                objects,
                rewardQty,
                userStreaks,
                level!!,
                levelID,
                createdAtMs!!,
                updatedAtMs!!,
                xSaplingPos!!,
                ySaplingPos!!,
                subscriber!!,
                saplingPlanted!!,
                id,
                lastUpdatedMs!!,
                uid!!
            )
        } else {
            // Looks up the constructor that takes the fourteen fields plus an int mask and the
            // default-constructor marker. For each set mask bit, this constructor substitutes the
            // declared default for that parameter. The lookup runs only while constructorRef is
            // still null.
            val localConstructor =
                constructorRef ?: UserGameProgress::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    MutableMap::class.java,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // The full mask0 is passed, with its unused upper bits still set, and the trailing
            // null fills the marker parameter.
            localConstructor.newInstance(
                objects,
                rewardQty,
                userStreaks,
                level,
                levelID,
                createdAtMs,
                updatedAtMs,
                xSaplingPos,
                ySaplingPos,
                subscriber,
                saplingPlanted,
                id,
                lastUpdatedMs,
                uid,
                mask0, null
            )
        }
    }

    /**
     * Always writes all fourteen names in option order. Whether a null nullable value appears as
     * null or is dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserGameProgress?) {
        // A null value is rejected here; callers that need null support wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objects")
        nullableMutableListOfUserObjectAdapter.toJson(writer, value_.objects)
        writer.name("rewardQty")
        nullableMutableMapOfStringLongAdapter.toJson(writer, value_.rewardQty)
        writer.name("userStreaks")
        nullableMutableMapOfStringUserStreakAdapter.toJson(writer, value_.userStreaks)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("levelID")
        nullableStringAdapter.toJson(writer, value_.levelID)
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value_.createdAtMs)
        writer.name("updatedAtMs")
        longAdapter.toJson(writer, value_.updatedAtMs)
        writer.name("xSaplingPos")
        longAdapter.toJson(writer, value_.xSaplingPos)
        writer.name("ySaplingPos")
        longAdapter.toJson(writer, value_.ySaplingPos)
        writer.name("subscriber")
        stringAdapter.toJson(writer, value_.subscriber)
        writer.name("saplingPlanted")
        booleanAdapter.toJson(writer, value_.saplingPlanted)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.endObject()
    }
}
