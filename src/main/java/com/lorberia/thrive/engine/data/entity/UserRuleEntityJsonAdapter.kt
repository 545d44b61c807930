/*
 * Reads and writes a UserRuleEntity as a JSON object with eleven keys. fromJson matches each key
 * by its index in options and clears one bit of mask0 for each of the nine constructor fields it
 * reads. If all nine arrived it calls the plain constructor; otherwise it calls the defaults
 * constructor with the mask, which it looks up once and keeps in constructorRef. id and
 * lastUpdatedMs are set on the built object afterwards. toJson writes all eleven keys in the same
 * order and rejects a null entity.
 */
package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for UserRuleEntity; a field that appears must have a non-null value (only id may
 * be null), and a field that is missing takes the entity's default.
 */
class UserRuleEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserRuleEntity>() {
    /**
     * The index of each name here is the number selectName returns in fromJson. Reordering this
     * list therefore has to be matched in the when branches and in the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ruleId",
        "targetID",
        "triggerTime",
        "expiryTime",
        "shown",
        "status",
        "uid",
        "type",
        "extras",
        "id",
        "lastUpdatedMs"
    )
    /**
     * One String adapter is shared by every string key that must not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ruleId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "triggerTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "shown")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<UserRuleEntity>? = null

    /**
     * Unknown keys are skipped. A present key other than id with a null value throws
     * unexpectedNull, and when a key repeats, the later value wins.
     */
    override fun fromJson(reader: JsonReader): UserRuleEntity {
        reader.beginObject()

        var ruleId: String? = null
        var targetID: String? = null
        // The primitive slots start non-null so the reflective call below never unboxes a null;
        // the default still wins while the mask bit stays set.
        var triggerTime: Long? = 0L
        var expiryTime: Long? = 0L
        var shown: Boolean? = false
        var status: String? = null
        var uid: String? = null
        var type: String? = null
        var extras: String? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        // All bits start set and each constructor field read clears its own bit. A bit that is
        // still set tells the defaults constructor to use the declared default.
        var mask0 = -1
        var idSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed, or the next selectName would
                    // read the value as a name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    ruleId = stringAdapter.fromJson(reader)
                    if (ruleId == null) { throw Util.unexpectedNull("ruleId", "ruleId", reader) }
                    // ruleId is bit 0, and each later branch clears the bit equal to its option
                    // index.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    targetID = stringAdapter.fromJson(reader)
                    if (targetID == null) { throw Util.unexpectedNull("targetID", "targetID", reader) }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    triggerTime = longAdapter.fromJson(reader)
                    if (triggerTime == null) { throw Util.unexpectedNull("triggerTime", "triggerTime", reader) }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    expiryTime = longAdapter.fromJson(reader)
                    if (expiryTime == null) { throw Util.unexpectedNull("expiryTime", "expiryTime", reader) }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    shown = booleanAdapter.fromJson(reader)
                    if (shown == null) { throw Util.unexpectedNull("shown", "shown", reader) }
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) { throw Util.unexpectedNull("status", "status", reader) }
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    uid = stringAdapter.fromJson(reader)
                    if (uid == null) { throw Util.unexpectedNull("uid", "uid", reader) }
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) { throw Util.unexpectedNull("type", "type", reader) }
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    extras = stringAdapter.fromJson(reader)
                    if (extras == null) { throw Util.unexpectedNull("extras", "extras", reader) }
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    // idSet records that the key appeared. An explicit null is then stored without
                    // a check and still overwrites the entity's id, while an absent key leaves it
                    // untouched.
                    idSet = true
                    id = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    // lastUpdatedMs has no mask bit because it is not a constructor parameter; it
                    // is assigned after construction.
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null) { throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader) }
                }
            }
        }
        reader.endObject()

        val result: UserRuleEntity
        // 0xFFFFFE00 means bits 0 to 8 are clear, one for each of the nine constructor parameters.
        if (mask0 == 0xFFFFFE00.toInt()) {
            result = UserRuleEntity(
                ruleId = ruleId!!,
                targetID = targetID!!,
                triggerTime = triggerTime!!,
                expiryTime = expiryTime!!,
                shown = shown!!,
                status = status!!,
                uid = uid!!,
                type = type!!,
                extras = extras!!
            )
        } else {
            // A key that never appeared keeps its bit set, so the synthetic defaults constructor
            // gives it the entity's declared default.
            val localConstructor: Constructor<UserRuleEntity> = this.constructorRef ?:
                UserRuleEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Fields that were never read are passed as their null, 0L or false placeholders, and
            // the mask tells the constructor to replace them.
            result = localConstructor.newInstance(
                ruleId,
                targetID,
                triggerTime,
                expiryTime,
                shown,
                status,
                uid,
                type,
                extras,
                mask0,
                null
            )
        }
        if (idSet) { result.id = id }
        // A null here means the key never appeared, so the value set by the constructor is kept.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs

        return result
    }

    override fun toJson(writer: JsonWriter, value_: UserRuleEntity?) {
        // A null entity is only allowed through a nullSafe wrapper; this method itself never
        // writes JSON null for the object.
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("ruleId")
        stringAdapter.toJson(writer, value_.ruleId)
        writer.name("targetID")
        stringAdapter.toJson(writer, value_.targetID)
        writer.name("triggerTime")
        longAdapter.toJson(writer, value_.triggerTime)
        writer.name("expiryTime")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("shown")
        booleanAdapter.toJson(writer, value_.shown)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("extras")
        stringAdapter.toJson(writer, value_.extras)
        writer.name("id")
        // id goes through the nullable adapter, so a null id is written as JSON null.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(UserRuleEntity)") }
    }
}
