/*
 * Converts ArticleCohortStatus to and from a JSON object with Moshi. fromJson reads the three
 * known keys through shared int and list adapters and records in a bitmask which ones appeared. It
 * then calls the plain constructor when all were present, or the reflective default-argument
 * constructor to fill in the gaps. toJson always writes all three keys.
 */
package com.lorberia.thrive.domain.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleCohortStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleCohortStatus>() {

    /**
     * Key order here fixes the indices that selectName returns, so the when branches 0 to 2 must
     * keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currentPoints",
        "currentCohort",
        "actionLogs",
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "currentPoints")

    private val listOfActionLogAdapter: JsonAdapter<List<ActionLog>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ActionLog::class.java),
        emptySet(),
        "actionLogs",
    )

    @Volatile
    private var constructorRef: Constructor<ArticleCohortStatus>? = null

    override fun fromJson(reader: JsonReader): ArticleCohortStatus {
        var currentPoints = 0
        var currentCohort = 0
        var actionLogs: List<ActionLog>? = null
        // Starts with every bit set; each key read clears its own bit (0 currentPoints, 1
        // currentCohort, 2 actionLogs), so the bits still set mark parameters that take their
        // default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null field throws a JsonDataException naming the field
                    // instead of falling back to a default.
                    currentPoints = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currentPoints", "currentPoints", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    currentCohort = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currentCohort", "currentCohort", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    actionLogs = listOfActionLogAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actionLogs", "actionLogs", reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 has the three low bits clear, so every field was present; for example
        // {"currentPoints":5} leaves 0xfffffffe and takes the defaults path.
        return if (mask == 0xfffffff8.toInt()) {
            ArticleCohortStatus(
                currentPoints = currentPoints,
                currentCohort = currentCohort,
                actionLogs = actionLogs!!,
            )
        } else {
            // Missing fields are filled in by the synthetic defaults constructor.
            val constructor = constructorRef
                ?: ArticleCohortStatus::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The mask tells the default-argument constructor which arguments to ignore and
            // replace with defaults; the trailing null fills the marker slot.
            constructor.newInstance(currentPoints, currentCohort, actionLogs, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleCohortStatus?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("currentPoints")
        intAdapter.toJson(writer, value.currentPoints)
        writer.name("currentCohort")
        intAdapter.toJson(writer, value.currentCohort)
        writer.name("actionLogs")
        listOfActionLogAdapter.toJson(writer, value.actionLogs)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ArticleCohortStatus)"
    }
}
