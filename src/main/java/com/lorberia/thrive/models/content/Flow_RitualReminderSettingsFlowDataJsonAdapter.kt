/*
 * Reads and writes Flow.RitualReminderSettingsFlowData as a JSON object with ten keys. fromJson
 * decodes each key through a shared per-type adapter into a local and clears one mask bit per key
 * it sees. When all ten keys appeared, it calls the plain constructor; otherwise a cached
 * reflective defaults constructor fills in the declared defaults for the missing ones. Every
 * property is defaultable, so no key is required, and only tapToNavigate rejects an explicit JSON
 * null. toJson writes the same keys in the same order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_RitualReminderSettingsFlowDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<Flow.RitualReminderSettingsFlowData>() {

    /**
     * A key's position is the value selectName returns for it, and key n clears bit n; for
     * example, "anchors" at index 6 clears 0x40. Reordering this list therefore means changing
     * both the branches and the masks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gravity",
        "tapToNavigate",
        "content",
        "contentTextAlignment",
        "contentTitle",
        "locations",
        "anchors",
        "contextualTextInputs",
        "action",
        "anchorSpecificLocations"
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

    /**
     * This one adapter is shared by locations and anchors.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "locations"
    )

    private val nullableListOfContextualTextAdapter: JsonAdapter<List<Flow.ContextualText>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Flow.ContextualText::class.java),
            emptySet(),
            "contextualTextInputs"
        )

    private val nullableActionAdapter: JsonAdapter<Flow.Action?> = moshi.adapter(
        Flow.Action::class.java,
        emptySet(),
        "action"
    )

    /**
     * Decodes anchorSpecificLocations as a map from String keys to lists of Strings, built from
     * the nested parameterized types below.
     */
    private val nullableHashMapOfStringListOfStringAdapter: JsonAdapter<HashMap<String, List<String>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                HashMap::class.java,
                String::class.java,
                Types.newParameterizedType(List::class.java, String::class.java)
            ),
            emptySet(),
            "anchorSpecificLocations"
        )

    @Volatile
    private var constructorRef: Constructor<Flow.RitualReminderSettingsFlowData>? = null

    override fun fromJson(reader: JsonReader): Flow.RitualReminderSettingsFlowData {
        var gravityValue: String? = null
        // Initialised to false so the !! on the plain-constructor path cannot fail: a JSON null
        // throws instead of being assigned.
        var isTapToNavigateValue: Boolean? = false
        var contentValue: String? = null
        var contentTextAlignmentValue: String? = null
        var contentTitleValue: String? = null
        var locationsValue: List<String>? = null
        var anchorsValue: List<String>? = null
        var contextualTextInputsValue: List<Flow.ContextualText>? = null
        var actionValue: Flow.Action? = null
        var anchorSpecificLocationsValue: HashMap<String, List<String>>? = null

        // Bit n is cleared once the n-th defaulted property has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is still pending after selectName, so both the name and its
                    // value are skipped, and the mask is left unchanged.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    gravityValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    // A tapToNavigate that is present but null is an error; only leaving the key
                    // out falls back to the default.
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
                    locationsValue = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    anchorsValue = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    contextualTextInputsValue =
                        nullableListOfContextualTextAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    actionValue = nullableActionAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    anchorSpecificLocationsValue =
                        nullableHashMapOfStringListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
            }
        }
        reader.endObject()

        // 0x3ff covers bits 0–9, one for each key. A payload with all ten keys leaves mask at
        // ~0x3ff and calls the constructor directly. A payload without "action" keeps bit 8
        // (0x100) set, so the defaults path supplies action's declared default. An explicit JSON
        // null still clears the bit, so that property becomes null rather than its default.
        if (mask == 0x3ff.inv()) {
            return Flow.RitualReminderSettingsFlowData(
                gravityValue,
                isTapToNavigateValue!!,
                contentValue,
                contentTextAlignmentValue,
                contentTitleValue,
                locationsValue,
                anchorsValue,
                contextualTextInputsValue,
                actionValue,
                anchorSpecificLocationsValue
            )
        } else {
            // The parameter types follow the declared constructor order, then the Int mask and the
            // marker type, which together select the Kotlin defaults constructor.
            val constructor = constructorRef ?: Flow.RitualReminderSettingsFlowData::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Flow.Action::class.java,
                    HashMap::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }

            // The mask tells the defaults constructor which parameters to replace with their
            // declared default. Values passed in those positions, such as the initial false of
            // isTapToNavigateValue when the key was absent, are ignored, and the final null fills
            // the marker parameter.
            return constructor.newInstance(
                gravityValue,
                isTapToNavigateValue,
                contentValue,
                contentTextAlignmentValue,
                contentTitleValue,
                locationsValue,
                anchorsValue,
                contextualTextInputsValue,
                actionValue,
                anchorSpecificLocationsValue,
                mask,
                null
            )
        }
    }

    /**
     * Emits all ten keys in the order fromJson reads them. Null lists, strings, action and map are
     * written through nullValue, so with serializeNulls off they disappear from the output along
     * with their names.
     */
    override fun toJson(writer: JsonWriter, value_: Flow.RitualReminderSettingsFlowData?) {
        if (value_ == null) {
            // A null root is refused here; callers that need JSON null use the nullSafe() wrapper
            // around this adapter.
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

        writer.name("locations")
        nullableListOfStringAdapter.toJson(writer, value_.locations)

        writer.name("anchors")
        nullableListOfStringAdapter.toJson(writer, value_.anchors)

        writer.name("contextualTextInputs")
        nullableListOfContextualTextAdapter.toJson(writer, value_.contextualTextInputs)

        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)

        writer.name("anchorSpecificLocations")
        nullableHashMapOfStringListOfStringAdapter.toJson(writer, value_.anchorSpecificLocations)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Flow.RitualReminderSettingsFlowData)"
    }
}
