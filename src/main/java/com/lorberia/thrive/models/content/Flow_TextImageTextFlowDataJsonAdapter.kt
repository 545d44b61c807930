/*
 * Serializes Flow.TextImageTextFlowData to a JSON object with seven keys and rebuilds it from one.
 * The object holds an image id, a tapToNavigate flag, three optional text fields and lists of
 * contextual text and actions. While reading, fromJson tracks which of the seven keys appeared by
 * clearing bits in mask0. It uses the regular constructor when all seven are present. Otherwise it
 * uses the reflectively found defaults constructor, which is cached in constructorRef, so missing
 * keys take the class defaults. toJson writes the seven keys in options order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_TextImageTextFlowDataJsonAdapter(moshi: Moshi): JsonAdapter<Flow.TextImageTextFlowData>() {

    /**
     * The key order matters: index i is the when-case number and the bit cleared in mask0. For
     * example, actions is index 6, so it clears 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("imageId", "tapToNavigate", "content", "contentTitle", "contentSubTitle",
            "contextualTextInputs", "actions")

    /**
     * This nullable String adapter handles imageId, content, contentTitle and contentSubTitle.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTapToNavigate")

    private val nullableListOfContextualTextAdapter: JsonAdapter<List<Flow.ContextualText>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, Flow.ContextualText::class.java),
            emptySet(), "contextualTextInputs")

    private val nullableListOfActionAdapter: JsonAdapter<List<Flow.Action>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, Flow.Action::class.java),
            emptySet(), "actions")

    /**
     * This caches the reflective constructor lookup for objects with missing keys. It stays null
     * until such an object is first read.
     */
    @Volatile
    private var constructorRef: Constructor<Flow.TextImageTextFlowData>? = null

    override fun fromJson(reader: JsonReader): Flow.TextImageTextFlowData {
        var imageId: String? = null
        // Starting at false only fills the argument slot. The defaults constructor ignores it
        // while bit 1 is set.
        var isTapToNavigate: Boolean? = false
        var content: String? = null
        var contentTitle: String? = null
        var contentSubTitle: String? = null
        var contextualTextInputs: List<Flow.ContextualText>? = null
        var actions: List<Flow.Action>? = null
        // Each bit that is still set means its key was missing. Bits 0 to 6 are the ones in use
        // here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Skipping the name and then the value consumes an unknown key together with
                    // any nested structure.
                    reader.skipValue()
                }
                0 -> {
                    imageId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // tapToNavigate may be absent but not null. A JSON null throws a
                    // JsonDataException that names the property and the key.
                    isTapToNavigate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isTapToNavigate", "tapToNavigate", reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    contentTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    contentSubTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    contextualTextInputs = nullableListOfContextualTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    // Nullable fields take an explicit JSON null as their value and clear their
                    // bit, so the class default is not used for them.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with bits 0 to 6 cleared, so every key was seen.
        if (mask0 == 0xffffff80.toInt()) {
            return Flow.TextImageTextFlowData(
                imageId = imageId,
                isTapToNavigate = isTapToNavigate as Boolean,
                content = content,
                contentTitle = contentTitle,
                contentSubTitle = contentSubTitle,
                contextualTextInputs = contextualTextInputs,
                actions = actions)
        }
        // Missing fields: use the synthetic defaults constructor with the presence mask
        val localConstructor: Constructor<Flow.TextImageTextFlowData> = this.constructorRef
            ?: Flow.TextImageTextFlowData::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: only imageId and tapToNavigate present gives -1 and not 0x3 = 0xfffffffc. The
        // five other parameters use their defaults, and the final null fills the marker argument.
        return localConstructor.newInstance(
            imageId,
            isTapToNavigate,
            content,
            contentTitle,
            contentSubTitle,
            contextualTextInputs,
            actions,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: Flow.TextImageTextFlowData?) {
        // This adapter never writes a JSON null itself; nullSafe() adds that handling.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The order here matches options. Null-valued properties are emitted or dropped according
        // to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("imageId")
        nullableStringAdapter.toJson(writer, value_.imageId)
        writer.name("tapToNavigate")
        booleanAdapter.toJson(writer, value_.isTapToNavigate)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("contentTitle")
        nullableStringAdapter.toJson(writer, value_.contentTitle)
        writer.name("contentSubTitle")
        nullableStringAdapter.toJson(writer, value_.contentSubTitle)
        writer.name("contextualTextInputs")
        nullableListOfContextualTextAdapter.toJson(writer, value_.contextualTextInputs)
        writer.name("actions")
        nullableListOfActionAdapter.toJson(writer, value_.actions)
        writer.endObject()
    }

    /**
     * 48 is 21 for "GeneratedJsonAdapter(", 26 for "Flow.TextImageTextFlowData" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(")
            append("Flow.TextImageTextFlowData")
            append(')')
        }
}
