/*
 * Converts UserGameProgressRealm to and from a fourteen-key JSON object. objects is read as a
 * RealmList of strings, and rewardQty and userStreaks as RealmDictionary values. Reading matches
 * keys against a fixed option list, decodes each value through a shared per-type adapter, and
 * clears one mask bit per key seen. A fully populated mask goes straight to the primary
 * constructor. A partial mask goes through a reflectively found, cached constructor that fills
 * absent fields from the class's defaults. Every field except levelID and id rejects a JSON null,
 * including the three collections.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import java.lang.reflect.Constructor

class UserGameProgressRealmJsonAdapter(moshi: Moshi) : JsonAdapter<UserGameProgressRealm>() {
    /**
     * The order of these keys fixes the index each when branch in fromJson handles, from 0 for
     * objects to 13 for uid. Reordering them without renumbering the branches would route values
     * to the wrong fields.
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
     * Each element of objects must decode as a JSON string. The list itself comes from whatever
     * adapter this Moshi instance resolves for RealmList.
     */
    private val realmListOfStringAdapter: JsonAdapter<RealmList<String>?> =
        moshi.adapter(Types.newParameterizedType(RealmList::class.java, String::class.java), emptySet(), "objects")

    /**
     * RealmDictionary takes only a value type parameter because its keys are always strings.
     * Values use the boxed Long class, since a parameterized type cannot take a primitive.
     */
    private val realmDictionaryOfLongAdapter: JsonAdapter<RealmDictionary<Long>?> =
        moshi.adapter(
            Types.newParameterizedType(
                RealmDictionary::class.java,
                Long::class.javaObjectType
            ), emptySet(), "rewardQty"
        )

    /**
     * userStreaks values are decoded as plain strings here, so each entry in the JSON object must
     * have a string value.
     */
    private val realmDictionaryOfStringAdapter: JsonAdapter<RealmDictionary<String>?> =
        moshi.adapter(
            Types.newParameterizedType(RealmDictionary::class.java, String::class.java),
            emptySet(), "userStreaks"
        )

    /**
     * There is one delegate per value type, reused across fields. intAdapter serves level only,
     * while longAdapter also handles updatedAtMs, xSaplingPos, ySaplingPos and lastUpdatedMs.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "level")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "levelID")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createdAtMs")

    /**
     * The result is null-checked for subscriber and uid, so an explicit JSON null throws a
     * JsonDataException.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subscriber")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "saplingPlanted")

    @Volatile
    private var constructorRef: Constructor<UserGameProgressRealm>? = null

    /**
     * 43 is the exact length: a 21-character prefix, the 21-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("UserGameProgressRealm")
        append(')')
    }

    /**
     * Expects the reader to be positioned at the start of a JSON object. Unrecognised keys are
     * skipped, and a repeated key overwrites the earlier value while its bit stays cleared. A JSON
     * null for any field other than levelID or id throws.
     */
    override fun fromJson(reader: JsonReader): UserGameProgressRealm {
        var objects: RealmList<String>? = null
        var rewardQty: RealmDictionary<Long>? = null
        var userStreaks: RealmDictionary<String>? = null
        // Primitive-backed locals start at 0 or false because newInstance hands them to primitive
        // parameters, which would reject null. For a missing key, the placeholder is discarded and
        // the constructor's default is used.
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
        // Starts with every bit set. Each recognised key clears bit n for option index n, so any
        // still-set bit among the low 14 marks a field that was never read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is not consumed by selectName, so both the name and its
                    // value are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for objects throws. Only a missing key lets the
                    // constructor's default apply.
                    objects = realmListOfStringAdapter.fromJson(reader)
                    if (objects == null) {
                        throw Util.unexpectedNull("objects", "objects", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    rewardQty = realmDictionaryOfLongAdapter.fromJson(reader)
                    if (rewardQty == null) {
                        throw Util.unexpectedNull("rewardQty", "rewardQty", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    userStreaks = realmDictionaryOfStringAdapter.fromJson(reader)
                    if (userStreaks == null) {
                        throw Util.unexpectedNull("userStreaks", "userStreaks", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    level = intAdapter.fromJson(reader)
                    if (level == null) {
                        throw Util.unexpectedNull("level", "level", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    // levelID is nullable, so a JSON null is kept and still counts as present.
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
                    // id is likewise nullable, and a null value clears bit 11 like any other
                    // value.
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
        // Equality holds only when all fourteen low bits were cleared. For example, JSON missing
        // only rewardQty leaves bit 1 set, so mask0 is 0xFFFFC002 and the reflective path runs.
        return if (mask0 == 0xffffC000.toInt()) {
            // Every non-null local was assigned and null-checked before its bit was cleared, so
            // these !! operators cannot fail on this path.
            UserGameProgressRealm(
                objects!!,
                rewardQty!!,
                userStreaks!!,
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
            // Resolves the constructor that takes the fourteen fields, an int mask and the
            // default-constructor marker, and caches it in constructorRef. Set mask bits make that
            // constructor use the declared default for the matching parameter.
            val localConstructor =
                constructorRef ?: UserGameProgressRealm::class.java.getDeclaredConstructor(
                    RealmList::class.java,
                    RealmDictionary::class.java,
                    RealmDictionary::class.java,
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
            // mask0 is passed whole, with its unused upper bits still set, and the final null
            // fills the marker slot.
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
     * Writes all fourteen keys in option order. A null levelID or id is written as null or omitted
     * depending on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserGameProgressRealm?) {
        // Null values are rejected here; wrap the adapter with nullSafe() to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objects")
        realmListOfStringAdapter.toJson(writer, value_.objects)
        writer.name("rewardQty")
        realmDictionaryOfLongAdapter.toJson(writer, value_.rewardQty)
        writer.name("userStreaks")
        realmDictionaryOfStringAdapter.toJson(writer, value_.userStreaks)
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
