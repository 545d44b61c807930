package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for UserRuleEntity; every field except id and lastUpdatedMs must appear in the
 * JSON with a non-null value, or reading fails.
 */
class UserRuleEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserRuleEntity>() {
    /**
     * The position of each name here is the index the reader returns, so the when branches below
     * depend on this exact order; reordering names without renumbering the branches mixes up
     * fields.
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
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ruleId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "triggerTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "shown")
    /**
     * Same String type as stringAdapter but kept apart because id is the only field allowed to be
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): UserRuleEntity {
        reader.beginObject()

        var ruleId: String? = null
        var targetID: String? = null
        var triggerTime: Long? = null
        var expiryTime: Long? = null
        var shown: Boolean? = null
        var status: String? = null
        var uid: String? = null
        var type: String? = null
        var extras: String? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        // Tracks whether "id" appeared at all, so an explicit null can be told apart from an
        // absent key.
        var idSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in stored JSON do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    ruleId = stringAdapter.fromJson(reader)
                    // An explicit null for a required field fails right away, at the reader's
                    // current path.
                    if (ruleId == null) { throw Util.unexpectedNull("ruleId", "ruleId", reader) }
                }
                1 -> {
                    targetID = stringAdapter.fromJson(reader)
                    if (targetID == null) { throw Util.unexpectedNull("targetID", "targetID", reader) }
                }
                2 -> {
                    triggerTime = longAdapter.fromJson(reader)
                    if (triggerTime == null) { throw Util.unexpectedNull("triggerTime", "triggerTime", reader) }
                }
                3 -> {
                    expiryTime = longAdapter.fromJson(reader)
                    if (expiryTime == null) { throw Util.unexpectedNull("expiryTime", "expiryTime", reader) }
                }
                4 -> {
                    shown = booleanAdapter.fromJson(reader)
                    if (shown == null) { throw Util.unexpectedNull("shown", "shown", reader) }
                }
                5 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) { throw Util.unexpectedNull("status", "status", reader) }
                }
                6 -> {
                    uid = stringAdapter.fromJson(reader)
                    if (uid == null) { throw Util.unexpectedNull("uid", "uid", reader) }
                }
                7 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) { throw Util.unexpectedNull("type", "type", reader) }
                }
                8 -> {
                    extras = stringAdapter.fromJson(reader)
                    if (extras == null) { throw Util.unexpectedNull("extras", "extras", reader) }
                }
                9 -> {
                    idSet = true
                    // A present null is kept as null here and later overwrites the constructor
                    // default.
                    id = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null) { throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader) }
                }
            }
        }
        reader.endObject()

        // These checks catch required keys that never appeared; a missing key and an explicit null
        // raise different errors.
        if (ruleId == null) { throw Util.missingProperty("ruleId", "ruleId", reader) }
        if (targetID == null) { throw Util.missingProperty("targetID", "targetID", reader) }
        if (triggerTime == null) { throw Util.missingProperty("triggerTime", "triggerTime", reader) }
        if (expiryTime == null) { throw Util.missingProperty("expiryTime", "expiryTime", reader) }
        if (shown == null) { throw Util.missingProperty("shown", "shown", reader) }
        if (status == null) { throw Util.missingProperty("status", "status", reader) }
        if (uid == null) { throw Util.missingProperty("uid", "uid", reader) }
        if (type == null) { throw Util.missingProperty("type", "type", reader) }
        if (extras == null) { throw Util.missingProperty("extras", "extras", reader) }

        // id and lastUpdatedMs are not constructor arguments, so they are assigned after
        // construction.
        val result = UserRuleEntity(
            ruleId = ruleId,
            targetID = targetID,
            triggerTime = triggerTime,
            expiryTime = expiryTime,
            shown = shown,
            status = status,
            uid = uid,
            type = type,
            extras = extras
        )
        // Only touch id when the key was present; otherwise the entity keeps its own default.
        if (idSet) { result.id = id }
        // When the key is absent the default from the entity is kept rather than written as null.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs

        return result
    }

    override fun toJson(writer: JsonWriter, value_: UserRuleEntity?) {
        // Non-null only; callers needing null support must use nullSafe().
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
        // id may be written as JSON null, matching how fromJson accepts it.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(UserRuleEntity)") }
    }
}
