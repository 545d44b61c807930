/*
 * Converts Flow.MeditationPreviewFlowData to and from a JSON object with Moshi. fromJson reads the
 * four keys in any order into locals and clears one mask bit for each key it meets. It then builds
 * the object with the plain four-argument constructor, or, if any key was missing, with Kotlin's
 * defaults-aware constructor, which is found by reflection and cached in constructorRef. toJson
 * writes the same four keys in a fixed order, using the same two child adapters.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_MeditationPreviewFlowDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Flow.MeditationPreviewFlowData>() {

    /**
     * The order of this list matters: selectName returns each key's index, and the when branches
     * and mask bits in fromJson follow it (contentTitle is index 0 with bit 1; action is index 3
     * with bit 8).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "contentTitle",
            "meditationStartText",
            "rewardText",
            "action"
    )

    /**
     * This one nullable String adapter reads and writes all three text properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java , emptySet(), "contentTitle")

    private val nullableActionAdapter: JsonAdapter<Flow.Action?> =
        moshi.adapter(Flow.Action::class.java , emptySet(), "action")

    @Volatile
    private var constructorRef: Constructor<Flow.MeditationPreviewFlowData>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(
        reader: JsonReader
    ): Flow .MeditationPreviewFlowData {
        reader.beginObject()

        var contentTitle: String? = null
        var meditationStartText: String? = null
        var rewardText: String? = null
        var action: Flow.Action? = null

        // A cleared bit marks a constructor parameter that was present in the JSON.
        var mask = -1

        while (reader.hasNext()) {
            // Unknown keys give -1, and both the name and its value are skipped, so extra JSON
            // fields are ignored.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }

                0 -> {
                    contentTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    meditationStartText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    rewardText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

            }
        }

        reader.endObject()

        // -16 is -1 with its low four bits cleared, so every key was present, and explicit JSON
        // nulls go to the constructor as null. Example: if only contentTitle and action appear,
        // the mask is -1 & ~1 & ~8 = -10. Bits 2 and 4 stay set, so the else branch lets the class
        // defaults fill meditationStartText and rewardText.
        return when (mask) {
            -16 -> Flow .MeditationPreviewFlowData(
                    contentTitle, meditationStartText, rewardText, action
            )

            else -> {
                // The lookup matches Kotlin's defaults-aware constructor: the four parameters,
                // then the Int mask, then the marker.
                val ctor = constructorRef ?: (Flow .MeditationPreviewFlowData::class.java.getDeclaredConstructor(
                    String::class.java,
                        String::class.java,
                        String::class.java,
                        Flow.Action::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it })

                ctor.newInstance(
                    contentTitle, meditationStartText, rewardText, action, mask, null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Flow .MeditationPreviewFlowData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even a null one; the JsonWriter's serializeNulls setting
        // decides whether nulls appear in the output.
        writer.beginObject()
        writer.name("contentTitle")
        nullableStringAdapter.toJson(writer, value_.contentTitle)
        writer.name("meditationStartText")
        nullableStringAdapter.toJson(writer, value_.meditationStartText)
        writer.name("rewardText")
        nullableStringAdapter.toJson(writer, value_.rewardText)
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(52) { append("GeneratedJsonAdapter(Flow.MeditationPreviewFlowData)") }
}
