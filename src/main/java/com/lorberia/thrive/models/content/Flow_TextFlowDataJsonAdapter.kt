/*
 * Maps Flow.TextFlowData to and from a JSON object with ten keys: lists of actions, dropdown items
 * and contextual text; a tapToNavigate flag; and six optional strings. fromJson reads the keys in
 * any order and skips unknown ones. It records each key it sees by clearing a bit in mask0, and
 * then picks a constructor. If all ten were seen, it calls the regular constructor. Otherwise it
 * calls the reflected Kotlin defaults constructor, which is cached in constructorRef and receives
 * the mask. Only tapToNavigate rejects a JSON null. toJson writes all ten keys in the fixed order
 * of options.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_TextFlowDataJsonAdapter(moshi: Moshi): JsonAdapter<Flow.TextFlowData>() {

    /**
     * The position of a key here is the case number in fromJson and the mask bit it clears. For
     * example, gravity is index 5 and clears 0x20, and subtitleUri is index 9 and clears 0x200.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("actions", "tapToNavigate", "contentTitle", "contentTextAlignment",
            "content", "gravity", "dropdown", "contextualTextInputs", "audioUri",
            "subtitleUri")

    /**
     * Moshi resolves element adapters for the parameterized List type, so each Flow.Action element
     * goes through its own adapter.
     */
    private val nullableListOfActionAdapter: JsonAdapter<List<Flow.Action>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, Flow.Action::class.java),
            emptySet(), "actions")

    /**
     * This is the primitive Boolean adapter. A JSON null for tapToNavigate does not become null
     * but is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTapToNavigate")

    /**
     * One nullable String adapter is shared by contentTitle, contentTextAlignment, content,
     * gravity, audioUri and subtitleUri.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentTitle")

    private val nullableListOfDropDownItemsAdapter: JsonAdapter<List<Flow.DropDownItems>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, Flow.DropDownItems::class.java),
            emptySet(), "dropdown")

    private val nullableListOfContextualTextAdapter: JsonAdapter<List<Flow.ContextualText>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, Flow.ContextualText::class.java),
            emptySet(), "contextualTextInputs")

    /**
     * This holds the defaults constructor once it has been looked up. A data race between two
     * first calls only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Flow.TextFlowData>? = null

    override fun fromJson(reader: JsonReader): Flow.TextFlowData {
        var actions: List<Flow.Action>? = null
        // The false is only a filler for the argument slot. If tapToNavigate is missing, bit 1
        // stays set and the class default is used.
        var isTapToNavigate: Boolean? = false
        var contentTitle: String? = null
        var contentTextAlignment: String? = null
        var content: String? = null
        var gravity: String? = null
        var dropdown: List<Flow.DropDownItems>? = null
        var contextualTextInputs: List<Flow.ContextualText>? = null
        var audioUri: String? = null
        var subtitleUri: String? = null
        // -1 has all bits set, meaning no key seen yet. Only the low ten bits matter for this
        // class's ten parameters.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice; the later value wins, and clearing its bit
            // again changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A null here raises a JsonDataException naming isTapToNavigate and the key
                    // tapToNavigate.
                    isTapToNavigate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isTapToNavigate", "tapToNavigate", reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    contentTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    contentTextAlignment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    gravity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // An explicit JSON null for dropdown is stored as null and still clears bit 6,
                    // so it does not fall back to a default.
                    dropdown = nullableListOfDropDownItemsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    contextualTextInputs = nullableListOfContextualTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    audioUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    subtitleUri = nullableStringAdapter.fromJson(reader)
                    // Bits 8 and 9 lie past the first byte, so their masks are 0xfffffeff and
                    // 0xfffffdff.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, which happens only when every key was
        // read at least once.
        if (mask0 == 0xfffffc00.toInt()) {
            return Flow.TextFlowData(
                actions = actions,
                isTapToNavigate = isTapToNavigate as Boolean,
                contentTitle = contentTitle,
                contentTextAlignment = contentTextAlignment,
                content = content,
                gravity = gravity,
                dropdown = dropdown,
                contextualTextInputs = contextualTextInputs,
                audioUri = audioUri,
                subtitleUri = subtitleUri)
        }
        // Missing fields: use the synthetic defaults constructor with the presence mask
        val localConstructor: Constructor<Flow.TextFlowData> = this.constructorRef
            ?: Flow.TextFlowData::class.java.getDeclaredConstructor(
                List::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: JSON with only content and actions gives -1 and not (0x10 or 0x1) = 0xffffffee.
        // The other eight parameters take their defaults, and the final null fills the marker
        // slot.
        return localConstructor.newInstance(
            actions,
            isTapToNavigate,
            contentTitle,
            contentTextAlignment,
            content,
            gravity,
            dropdown,
            contextualTextInputs,
            audioUri,
            subtitleUri,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: Flow.TextFlowData?) {
        // Null input is refused. Writing null requires this adapter's nullSafe() form.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, even when it holds its default. Nulls appear in the output
        // only if the writer serializes nulls.
        writer.name("actions")
        nullableListOfActionAdapter.toJson(writer, value_.actions)
        writer.name("tapToNavigate")
        booleanAdapter.toJson(writer, value_.isTapToNavigate)
        writer.name("contentTitle")
        nullableStringAdapter.toJson(writer, value_.contentTitle)
        writer.name("contentTextAlignment")
        nullableStringAdapter.toJson(writer, value_.contentTextAlignment)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("gravity")
        nullableStringAdapter.toJson(writer, value_.gravity)
        writer.name("dropdown")
        nullableListOfDropDownItemsAdapter.toJson(writer, value_.dropdown)
        writer.name("contextualTextInputs")
        nullableListOfContextualTextAdapter.toJson(writer, value_.contextualTextInputs)
        writer.name("audioUri")
        nullableStringAdapter.toJson(writer, value_.audioUri)
        writer.name("subtitleUri")
        nullableStringAdapter.toJson(writer, value_.subtitleUri)
        writer.endObject()
    }

    /**
     * 39 is the exact string length: 21 for the prefix, 17 for "Flow.TextFlowData" and 1 for ")".
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(")
            append("Flow.TextFlowData")
            append(')')
        }
}
