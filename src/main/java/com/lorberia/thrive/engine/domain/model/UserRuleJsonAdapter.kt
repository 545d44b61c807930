/*
 * Converts UserRule objects to and from JSON objects with Moshi, using eleven keys. fromJson reads
 * each known key into a local and skips unknown ones. It then calls the UserRule constructor
 * directly, because all nine constructor properties are required and no mask or reflection is
 * involved. id and lastUpdatedMs are not constructor arguments, so they are assigned afterwards,
 * and toJson writes every key back in a fixed order.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserRuleJsonAdapter(moshi: Moshi) : JsonAdapter<UserRule>() {
    /**
     * The indices 0 to 10 that selectName returns follow this order and must stay in step with the
     * when branches in fromJson.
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
     * Reused for all six non-null String properties, not only ruleId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "ruleId"
    )

    /**
     * Handles triggerTime, expiryTime and lastUpdatedMs alike, each of which must be non-null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "triggerTime"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "shown"
    )

    /**
     * Only id may be null, so this adapter serves that key alone.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun toString(): String = "GeneratedJsonAdapter(UserRule)"

    override fun fromJson(reader: JsonReader): UserRule {
        // Locals start as null so that, after the loop, null means the key never appeared.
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
        var idSet = false
        var lastUpdatedMs: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any required field throws at once; if a key repeats,
                // its last value wins.
                0 -> ruleId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ruleId", "ruleId", reader)
                1 -> targetID = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("targetID", "targetID", reader)
                2 -> triggerTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("triggerTime", "triggerTime", reader)
                3 -> expiryTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expiryTime", "expiryTime", reader)
                4 -> shown = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shown", "shown", reader)
                5 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                6 -> uid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uid", "uid", reader)
                7 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                8 -> extras = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("extras", "extras", reader)
                9 -> {
                    // idSet distinguishes {"id": null}, which sets id to null, from input lacking
                    // id, which keeps the value the UserRule holds after construction.
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                10 -> lastUpdatedMs = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
            }
        }
        reader.endObject()

        // Each of the nine constructor properties must be present; arguments are evaluated left to
        // right, so the first missing one in this order throws a missing-property error naming it.
        val userRule = UserRule(
            ruleId = ruleId ?: throw Util.missingProperty("ruleId", "ruleId", reader),
            targetID = targetID ?: throw Util.missingProperty("targetID", "targetID", reader),
            triggerTime = triggerTime ?: throw Util.missingProperty("triggerTime", "triggerTime", reader),
            expiryTime = expiryTime ?: throw Util.missingProperty("expiryTime", "expiryTime", reader),
            shown = shown ?: throw Util.missingProperty("shown", "shown", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            extras = extras ?: throw Util.missingProperty("extras", "extras", reader)
        ).apply {
            if (idSet) {
                this.id = id
            }
        }

        // For example, input without lastUpdatedMs leaves the value the new UserRule already has,
        // while input with 5 sets it to 5.
        userRule.lastUpdatedMs = lastUpdatedMs ?: userRule.lastUpdatedMs
        return userRule
    }

    override fun toJson(writer: JsonWriter, value_: UserRule?) {
        // A null UserRule is refused; wrap the adapter with nullSafe() to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all eleven keys, including id and lastUpdatedMs, under the same names the reader
        // accepts, so output read back by fromJson restores those fields that are set outside the
        // constructor.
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
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }
}
