/*
 * Converts JSON objects to and from Flow.TextQuizFlowData with Moshi. Each known key is read
 * through its own typed adapter, and each key that is read clears a bit in a mask. If every key
 * was read, the code calls the ordinary constructor. Otherwise it calls a reflective constructor
 * that fills in the class's defaults for the missing ones. That constructor is looked up on first
 * need and kept for later calls, and serialization writes all six keys in a fixed order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_TextQuizFlowDataJsonAdapter(moshi: Moshi) : JsonAdapter<Flow.TextQuizFlowData>() {
    /**
     * The position of each key sets the index selectName returns (header is 0, dropdown is 5), and
     * that index owns mask bit 1 shl index. Adding or reordering a key means changing the when
     * branches, the bit values and the -64 check together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header", "tapToNavigate", "questions", "action", "contextualTextInputs", "dropdown")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "header")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTapToNavigate")

    private val nullableListOfQuestionAdapter: JsonAdapter<List<Flow.Question>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Flow.Question::class.java), emptySet(), "questions")

    private val nullableActionAdapter: JsonAdapter<Flow.Action?> = moshi.adapter(Flow.Action::class.java, emptySet(), "action")

    private val nullableListOfContextualTextAdapter: JsonAdapter<List<Flow.ContextualText>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Flow.ContextualText::class.java), emptySet(), "contextualTextInputs")

    private val nullableListOfDropDownItemsAdapter: JsonAdapter<List<Flow.DropDownItems>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Flow.DropDownItems::class.java), emptySet(), "dropdown")

    @Volatile
    private var constructorRef: Constructor<Flow.TextQuizFlowData>? = null

    /**
     * Builds a new object on every call. A key may appear in any order, and if it repeats, its
     * last value wins.
     */
    override fun fromJson(reader: JsonReader): Flow.TextQuizFlowData {
        reader.beginObject()
        // Each property read clears its bit; remaining set bits tell the synthetic constructor to use defaults.
        var mask0 = -1
        // These starting values are placeholders. For a key that never appears, the bit stays set
        // and the constructor uses its own default instead.
        var header: String? = null
        var isTapToNavigate: Boolean = false
        var questions: List<Flow.Question>? = null
        var action: Flow.Action? = null
        var contextualTextInputs: List<Flow.ContextualText>? = null
        var dropdown: List<Flow.DropDownItems>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    header = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    // tapToNavigate may be left out but not given as null. A null result stops
                    // parsing with an error that names both the property and the JSON key.
                    isTapToNavigate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isTapToNavigate", "tapToNavigate", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    questions = nullableListOfQuestionAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    contextualTextInputs = nullableListOfContextualTextAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    dropdown = nullableListOfDropDownItemsAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared. That happens only when every one of the six
        // keys was read, so no defaults are needed.
        return if (mask0 == -64) {
            Flow.TextQuizFlowData(
                header = header,
                isTapToNavigate = isTapToNavigate,
                questions = questions,
                action = action,
                contextualTextInputs = contextualTextInputs,
                dropdown = dropdown
            )
        } else {
            // Example: {"header":"Hi","tapToNavigate":true} clears the 1 and 2 bits, leaving mask0
            // = -4. The bits for questions, action, contextualTextInputs and dropdown stay set, so
            // those four take their defaults. The parameter types must match the six properties in
            // order, followed by the mask int and the marker.
            val localConstructor: Constructor<Flow.TextQuizFlowData> = this.constructorRef ?: Flow.TextQuizFlowData::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, List::class.java, Flow.Action::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The final null fills the marker parameter, and mask0 goes in the slot just before
            // it.
            localConstructor.newInstance(
                header,
                isTapToNavigate,
                questions,
                action,
                contextualTextInputs,
                dropdown,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the keys in the same order as options. The value itself must be non-null, so callers
     * that may pass null need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: Flow.TextQuizFlowData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.header)
        writer.name("tapToNavigate")
        booleanAdapter.toJson(writer, value_.isTapToNavigate)
        writer.name("questions")
        nullableListOfQuestionAdapter.toJson(writer, value_.questions)
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("contextualTextInputs")
        nullableListOfContextualTextAdapter.toJson(writer, value_.contextualTextInputs)
        writer.name("dropdown")
        nullableListOfDropDownItemsAdapter.toJson(writer, value_.dropdown)
        writer.endObject()
    }

    /**
     * 43 is the exact length of the three appended pieces: 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("Flow.TextQuizFlowData")
        append(')')
    }
}
