/*
 * Converts Flow.RitualSetupCompleteFlowData to and from a JSON object with eight keys. fromJson
 * reads each known key into a local through adapters created once per instance, and an Int mask
 * records which keys were present. With all eight present it calls the plain constructor;
 * otherwise a reflectively found, cached defaults constructor fills the absent ones from their
 * declared defaults. No key is required, but tapToNavigate may not be JSON null. toJson emits the
 * same keys in the same order, writing the property dropdown under the key "dropdown".
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_RitualSetupCompleteFlowDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<Flow.RitualSetupCompleteFlowData>() {

    /**
     * selectName returns these positions, and each branch in fromJson clears the bit with the same
     * index; for example, "dropdown" at index 7 clears 0x80, so the list, the branches and the
     * masks must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gravity",
        "tapToNavigate",
        "content",
        "contentTextAlignment",
        "contentTitle",
        "action",
        "contextualTextInputs",
        "dropdown"
    )

    /**
     * This one adapter is shared by gravity, content, contentTextAlignment and contentTitle.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "gravity"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isTapToNavigate"
    )

    private val nullableActionAdapter: JsonAdapter<Flow.Action?> = moshi.adapter(
        Flow.Action::class.java,
        emptySet(),
        "action"
    )

    private val nullableListOfContextualTextAdapter: JsonAdapter<List<Flow.ContextualText>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Flow.ContextualText::class.java),
            emptySet(),
            "contextualTextInputs"
        )

    /**
     * Reads and writes the "dropdown" key, whose value lands in dropDownItemsValue and is passed
     * to the constructor as the last property.
     */
    private val nullableListOfDropDownItemsAdapter: JsonAdapter<List<Flow.DropDownItems>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Flow.DropDownItems::class.java),
            emptySet(),
            "dropdown"
        )

    /**
     * Holds the defaults constructor, found by reflection on the first read with a missing key and
     * reused for later reads.
     */
    @Volatile
    private var constructorRef: Constructor<Flow.RitualSetupCompleteFlowData>? = null

    override fun fromJson(reader: JsonReader): Flow.RitualSetupCompleteFlowData {
        var gravityValue: String? = null
        // false keeps the plain path's !! from failing, since a JSON null for this key throws
        // rather than assigning null.
        var isTapToNavigateValue: Boolean? = false
        var contentValue: String? = null
        var contentTextAlignmentValue: String? = null
        var contentTitleValue: String? = null
        var actionValue: Flow.Action? = null
        var contextualTextInputsValue: List<Flow.ContextualText>? = null
        var dropDownItemsValue: List<Flow.DropDownItems>? = null

        // Bit n is cleared once the n-th defaulted property has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unmatched name has not been consumed yet, so it is skipped first and
                    // then its value; the mask keeps all its bits.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    gravityValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    // An explicit null for tapToNavigate is rejected here, while an absent key
                    // leaves bit 1 set so the declared default is used.
                    isTapToNavigateValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isTapToNavigate",
                                "tapToNavigate",
                                reader
                            )
                    mask = mask and 2.inv()
                }

                2 -> {
                    contentValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    contentTextAlignmentValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    contentTitleValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    actionValue = nullableActionAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    contextualTextInputsValue =
                        nullableListOfContextualTextAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    dropDownItemsValue = nullableListOfDropDownItemsAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()

        // 0xff covers bits 0–7. With every key present the mask is ~0xff. A body holding only
        // gravity and tapToNavigate clears bits 0 and 1 only, leaving mask at ~0x3, so the
        // defaults path supplies the other six. A key present with JSON null still clears its bit
        // and yields null, not the default.
        if (mask == 0xff.inv()) {
            return Flow.RitualSetupCompleteFlowData(
                gravityValue,
                isTapToNavigateValue!!,
                contentValue,
                contentTextAlignmentValue,
                contentTitleValue,
                actionValue,
                contextualTextInputsValue,
                dropDownItemsValue
            )
        } else {
            // The types list the eight properties in constructor order, then the Int mask and the
            // marker type, so the lookup finds the Kotlin defaults constructor.
            val constructor = constructorRef ?: Flow.RitualSetupCompleteFlowData::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Flow.Action::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }

            // Positions whose bit is still set in mask are replaced by declared defaults inside
            // the constructor, so the null or false locals passed for absent keys do not reach the
            // object; the trailing null fills the marker slot.
            return constructor.newInstance(
                gravityValue,
                isTapToNavigateValue,
                contentValue,
                contentTextAlignmentValue,
                contentTitleValue,
                actionValue,
                contextualTextInputsValue,
                dropDownItemsValue,
                mask,
                null
            )
        }
    }

    /**
     * Writes the eight properties in a fixed order; null properties go through nullValue, which
     * Moshi omits with their names unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: Flow.RitualSetupCompleteFlowData?) {
        if (value_ == null) {
            // Only a non-null root is written; nullSafe() is the way to accept null and emit JSON
            // null.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("gravity")
        nullableStringAdapter.toJson(writer, value_.gravity)

        writer.name("tapToNavigate")
        booleanAdapter.toJson(writer, value_.isTapToNavigate)

        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)

        writer.name("contentTextAlignment")
        nullableStringAdapter.toJson(writer, value_.contentTextAlignment)

        writer.name("contentTitle")
        nullableStringAdapter.toJson(writer, value_.contentTitle)

        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)

        writer.name("contextualTextInputs")
        nullableListOfContextualTextAdapter.toJson(writer, value_.contextualTextInputs)

        writer.name("dropdown")
        nullableListOfDropDownItemsAdapter.toJson(writer, value_.dropdown)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Flow.RitualSetupCompleteFlowData)"
    }
}
