/*
 * Converts JSON objects to and from Flow.VideoFlowData with Moshi, covering fourteen keys. While
 * reading, each key that is read clears its bit in an int mask. After the object ends, the mask
 * chooses between the ordinary constructor and a reflective one that applies the class defaults
 * for the bits still set. The reflective constructor is found once and cached in a field, and the
 * string, boolean and Action adapters are each shared by several keys.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_VideoFlowDataJsonAdapter(moshi: Moshi) : JsonAdapter<Flow.VideoFlowData>() {
    /**
     * A key's index here is the number its when branch matches, and also the exponent of the mask
     * bit it clears: title is 0 and uses bit 1, dropdown is 13 and uses bit 8192.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "header", "tapToNavigate", "headerTextSize", "imageUri", "imageDescription", "backgroundImageUri", "play", "videoUri", "duration", "onComplete", "action", "contextualTextInputs", "dropdown")

    /**
     * Serves all seven string keys: title, header, imageUri, imageDescription, backgroundImageUri,
     * videoUri and duration.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Serves both tapToNavigate and play.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTapToNavigate")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "headerTextSize")

    /**
     * Serves both onComplete and action, which share the Action type.
     */
    private val nullableActionAdapter: JsonAdapter<Flow.Action?> = moshi.adapter(Flow.Action::class.java, emptySet(), "onComplete")

    private val nullableListOfContextualTextAdapter: JsonAdapter<List<Flow.ContextualText>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Flow.ContextualText::class.java), emptySet(), "contextualTextInputs")

    private val nullableListOfDropDownItemsAdapter: JsonAdapter<List<Flow.DropDownItems>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Flow.DropDownItems::class.java), emptySet(), "dropdown")

    @Volatile
    private var constructorRef: Constructor<Flow.VideoFlowData>? = null

    /**
     * Returns a new object on every call. A key that repeats is read again, and its last value is
     * kept.
     */
    override fun fromJson(reader: JsonReader): Flow.VideoFlowData {
        // Each property read clears its bit; remaining set bits tell the synthetic constructor to use defaults.
        var mask0 = -1
        reader.beginObject()
        var title: String? = null
        var header: String? = null
        var isTapToNavigate: Boolean = false
        // Like the other primitives, this 0 is only a placeholder. If headerTextSize is absent,
        // its bit stays set and the constructor default applies.
        var headerTextSize: Int = 0
        var imageUri: String? = null
        var imageDescription: String? = null
        var backgroundImageUri: String? = null
        var isPlay: Boolean = false
        var videoUri: String? = null
        var duration: String? = null
        var onComplete: Flow.Action? = null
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
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    header = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    // tapToNavigate may be absent but must not be JSON null. A null result raises
                    // an error naming the property and its key.
                    isTapToNavigate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isTapToNavigate", "tapToNavigate", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    // headerTextSize follows the same rule: absent falls back to the default, but
                    // an explicit null is an error.
                    headerTextSize = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("headerTextSize", "headerTextSize", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    imageUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    imageDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    backgroundImageUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    // play is mapped to isPlay and follows the same rule: it may be absent but not
                    // null.
                    isPlay = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPlay", "play", reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    videoUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    duration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    onComplete = nullableActionAdapter.fromJson(reader)
                    mask0 = mask0 and (1024.inv())
                }
                11 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    mask0 = mask0 and (2048.inv())
                }
                12 -> {
                    // No mask bit: this parameter has no default value.
                    contextualTextInputs = nullableListOfContextualTextAdapter.fromJson(reader)
                }
                13 -> {
                    dropdown = nullableListOfDropDownItemsAdapter.fromJson(reader)
                    mask0 = mask0 and (8192.inv())
                }
            }
        }
        reader.endObject()
        // -12288 has bits 0 to 11 and bit 13 cleared and bit 12 set. The contextualTextInputs
        // branch never clears bit 12, so this test passes when every other key was read.
        if (mask0 == -12288) {
            return Flow.VideoFlowData(
                title = title,
                header = header,
                isTapToNavigate = isTapToNavigate,
                headerTextSize = headerTextSize,
                imageUri = imageUri,
                imageDescription = imageDescription,
                backgroundImageUri = backgroundImageUri,
                isPlay = isPlay,
                videoUri = videoUri,
                duration = duration,
                onComplete = onComplete,
                action = action,
                contextualTextInputs = contextualTextInputs,
                dropdown = dropdown,
            )
        } else {
            // Example: a body with only title and videoUri clears bits 1 and 256. That gives mask0
            // = -258, and the remaining fields take their constructor defaults. The parameter list
            // follows the fourteen properties in order, then the mask int and the marker.
            val localConstructor: Constructor<Flow.VideoFlowData> = this.constructorRef ?: Flow.VideoFlowData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Flow.Action::class.java,
                Flow.Action::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments must line up with the types passed to getDeclaredConstructor. The
            // final null fills the marker slot.
            return localConstructor.newInstance(
                title,
                header,
                isTapToNavigate,
                headerTextSize,
                imageUri,
                imageDescription,
                backgroundImageUri,
                isPlay,
                videoUri,
                duration,
                onComplete,
                action,
                contextualTextInputs,
                dropdown,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all fourteen keys in options order, including nullable properties. The value itself
     * must be non-null unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: Flow.VideoFlowData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.header)
        writer.name("tapToNavigate")
        booleanAdapter.toJson(writer, value_.isTapToNavigate)
        writer.name("headerTextSize")
        intAdapter.toJson(writer, value_.headerTextSize)
        writer.name("imageUri")
        nullableStringAdapter.toJson(writer, value_.imageUri)
        writer.name("imageDescription")
        nullableStringAdapter.toJson(writer, value_.imageDescription)
        writer.name("backgroundImageUri")
        nullableStringAdapter.toJson(writer, value_.backgroundImageUri)
        writer.name("play")
        booleanAdapter.toJson(writer, value_.isPlay)
        writer.name("videoUri")
        nullableStringAdapter.toJson(writer, value_.videoUri)
        writer.name("duration")
        nullableStringAdapter.toJson(writer, value_.duration)
        writer.name("onComplete")
        nullableActionAdapter.toJson(writer, value_.onComplete)
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("contextualTextInputs")
        nullableListOfContextualTextAdapter.toJson(writer, value_.contextualTextInputs)
        writer.name("dropdown")
        nullableListOfDropDownItemsAdapter.toJson(writer, value_.dropdown)
        writer.endObject()
    }

    /**
     * 40 is the exact length of the appended pieces: 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("Flow.VideoFlowData")
        append(')')
    }
}
