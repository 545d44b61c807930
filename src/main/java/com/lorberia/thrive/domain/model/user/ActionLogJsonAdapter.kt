/*
 * Converts ActionLog to and from a JSON object with the keys action, timeStamp and offset, where
 * offset may be absent and then takes the class default of 0. While reading, a bit mask records
 * whether offset was seen. If it was, the plain constructor is called; if not, a reflected Kotlin
 * default-argument constructor is called with the mask so that the default is applied.
 */
package com.lorberia.thrive.domain.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActionLogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionLog>() {
    private val options = JsonReader.Options.of(
        "action", "timeStamp", "offset"
    )

    private val cohortActionAdapter = moshi.adapter<CohortAction>(CohortAction::class.java, emptySet(), "action")

    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "timeStamp")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "offset")

    @Volatile
    private var constructorRef: Constructor<ActionLog>? = null

    override fun fromJson(reader: JsonReader): ActionLog {
        var action: CohortAction? = null
        var timeStamp: Long? = null
        reader.beginObject()
        // This placeholder 0 fills the offset slot when the key is absent; the default-argument
        // constructor ignores it because the mask bit stays set.
        var offset: Int? = 0
        // All bits set means every defaultable parameter is still missing. Only bit 2, which
        // stands for offset, is ever cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> action = cohortActionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("action", "action", reader)

                1 -> timeStamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeStamp", "timeStamp", reader)

                2 -> {
                    offset = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offset", "offset", reader)
                    // Clearing bit 2 marks the defaulted offset as present in the JSON
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with bit 2 cleared, so offset was read and no default is needed. If offset is
        // omitted, mask0 stays -1 and the reflective branch is taken.
        if (mask0 == -5) {
            if (action == null) {
                throw Util.missingProperty("action", "action", reader)
            }
            if (timeStamp == null) {
                throw Util.missingProperty("timeStamp", "timeStamp", reader)
            }
            return ActionLog(
                action = action,
                timeStamp = timeStamp.toLong(),
                offset = offset!!
            )
        } else {
            // The parameter types follow the synthetic constructor: the three fields, then one Int
            // mask, then the marker type.
            val constructorRef = this.constructorRef
                ?: ActionLog::class.java.getDeclaredConstructor(
                    CohortAction::class.java,
                    java.lang.Long.TYPE,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The required fields are still checked here, and the trailing null fills the marker
            // parameter.
            return constructorRef.newInstance(
                action ?: throw Util.missingProperty("action", "action", reader),
                timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader),
                offset,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActionLog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        cohortActionAdapter.toJson(writer, value_.action)
        writer.name("timeStamp")
        longAdapter.toJson(writer, value_.timeStamp)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionLog)"
}
