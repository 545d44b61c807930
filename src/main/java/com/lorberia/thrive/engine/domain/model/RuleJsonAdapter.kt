/*
 * Converts Rule objects to and from JSON objects with Moshi, using seven keys. fromJson reads each
 * known key into a local and skips unknown keys. It then builds the Rule with its plain
 * constructor when type was read, or otherwise with the reflective defaults constructor, which is
 * driven by a bit mask. id and lastUpdatedMs are applied after construction, and toJson writes
 * every key in a fixed order.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RuleJsonAdapter(moshi: Moshi) : JsonAdapter<Rule>() {
    /**
     * The position of each name here is the index selectName returns, so reordering these names
     * means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "expression",
        "expiryTime",
        "targetID",
        "segment",
        "type",
        "id",
        "lastUpdatedMs"
    )

    /**
     * Shared by all non-null String properties (expression, targetID and type), not only
     * expression.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "expression"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "expiryTime"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "segment"
    )

    /**
     * Used for the non-null lastUpdatedMs, unlike the boxed adapter that serves the optional
     * expiryTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "lastUpdatedMs"
    )

    /**
     * Caches the reflective constructor after its first lookup; volatile so other threads see the
     * stored reference, though concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Rule>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Rule)"

    override fun fromJson(reader: JsonReader): Rule {
        var expression: String? = null
        var expiryTime: Long? = null
        var targetID: String? = null
        var segment: String? = null
        var type: String? = null
        var id: String? = null
        var idSet = false
        var lastUpdatedMs: Long? = null
        // Bit mask for the defaults constructor, where a set bit makes that parameter take its
        // default; starting at -1 marks every parameter as defaulted until it is read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are discarded rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null field throws here, while an absent key is
                // caught later as a missing property; if a key repeats, the later value overwrites
                // the earlier one.
                0 -> expression = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expression", "expression", reader)
                1 -> expiryTime = nullableLongAdapter.fromJson(reader)
                2 -> targetID = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("targetID", "targetID", reader)
                3 -> segment = nullableStringAdapter.fromJson(reader)
                4 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clears bit 4, which matches type as the fifth constructor parameter, so the
                    // parsed value is used instead of the default.
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    // idSet separates an absent id from an explicit null, so only a present key
                    // overwrites the id the Rule holds after construction.
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                6 -> lastUpdatedMs = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
            }
        }
        reader.endObject()

        // 0x10 is the only bit this code clears, so the mask equals -17 exactly when type was
        // read: -1 is 0xFFFFFFFF, and clearing 0x10 gives 0xFFFFFFEF, which is -17. In that case
        // every argument is known and the plain constructor is called.
        val rule = if (mask == -17) {
            // All-args constructor used
            Rule(
                expression = expression
                    ?: throw Util.missingProperty("expression", "expression", reader),
                expiryTime = expiryTime,
                targetID = targetID ?: throw Util.missingProperty("targetID", "targetID", reader),
                segment = segment,
                type = type as String
            )
        } else {
            // Reflection constructor path (handles default parameters)
            val localConstructor: Constructor<Rule> = this.constructorRef
                ?: Rule::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the defaults-constructor signature: the five properties, then the
            // mask, then null for the marker parameter; a missing expression or targetID still
            // throws before the call.
            localConstructor.newInstance(
                expression ?: throw Util.missingProperty("expression", "expression", reader),
                expiryTime,
                targetID ?: throw Util.missingProperty("targetID", "targetID", reader),
                segment,
                type,
                mask,
                null
            ) as Rule
        }

        if (idSet) {
            rule.id = id
        }
        // An absent lastUpdatedMs keeps whatever value the new Rule already holds.
        rule.lastUpdatedMs = lastUpdatedMs ?: rule.lastUpdatedMs
        return rule
    }

    override fun toJson(writer: JsonWriter, value_: Rule?) {
        // Writing a null Rule is refused; callers must wrap this adapter with nullSafe() to allow
        // it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written in a fixed order; whether null expiryTime, segment or id
        // entries appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("expression")
        stringAdapter.toJson(writer, value_.expression)
        writer.name("expiryTime")
        nullableLongAdapter.toJson(writer, value_.expiryTime)
        writer.name("targetID")
        stringAdapter.toJson(writer, value_.targetID)
        writer.name("segment")
        nullableStringAdapter.toJson(writer, value_.segment)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }
}
