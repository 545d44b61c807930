/*
 * Converts Flow.AudioFlowData to and from a JSON object with Moshi, using one reusable delegate
 * adapter per value type. fromJson streams the object's keys in any order, records in a bit mask
 * which of the 17 keys were present, and rejects an explicit null for the int and boolean keys.
 * When every key was present it calls the primary constructor directly. Otherwise it calls,
 * through reflection, the constructor that takes the mask, so absent keys fall back to their
 * declared defaults. toJson writes the same 17 keys back in a fixed order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_AudioFlowDataJsonAdapter(moshi: Moshi) : JsonAdapter<Flow.AudioFlowData>() {
    /**
     * selectName returns the position of the matched key in this list, and fromJson's `when`
     * branches 0 to 16 rely on that. Reordering, inserting or removing a name shifts every later
     * index and bit, so the branches, the mask constants and the 0xfffe0000 check must all change
     * with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "header",
        "headerTextSize",
        "imageUri",
        "imageDescription",
        "tapToNavigate",
        "artist",
        "backgroundImageUri",
        "play",
        "treeFromQueue",
        "uri",
        "audioUri",
        "duration",
        "onComplete",
        "action",
        "contextualTextInputs",
        "dropdown"
    )

    /**
     * One adapter serves all nine nullable String keys (title, header, imageUri, imageDescription,
     * artist, backgroundImageUri, uri, audioUri, duration), even though it is labelled "title".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "title"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "headerTextSize"
    )

    /**
     * Shared by the three boolean keys tapToNavigate, play and treeFromQueue, which map to the
     * isTapToNavigate, isPlay and isTreeFromQueue properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "isTapToNavigate"
    )

    /**
     * Shared by the onComplete and action keys, both of which may be null.
     */
    private val nullableActionAdapter: JsonAdapter<Flow.Action?> = moshi.adapter(Flow.Action::class.java, emptySet(), "onComplete")

    /**
     * Built with Types.newParameterizedType so that Moshi resolves an adapter for the element type
     * Flow.ContextualText rather than for a raw List.
     */
    private val nullableListOfContextualTextAdapter: JsonAdapter<List<Flow.ContextualText>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Flow.ContextualText::class.java
        ), emptySet(), "contextualTextInputs"
    )

    private val nullableListOfDropDownItemsAdapter: JsonAdapter<List<Flow.DropDownItems>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Flow.DropDownItems::class.java
        ), emptySet(), "dropdown"
    )

    @Volatile
    private var constructorRef: Constructor<Flow.AudioFlowData>? = null

    override fun fromJson(reader: JsonReader): Flow.AudioFlowData {
        reader.beginObject()
        // These start at 0 and false instead of null because newInstance cannot pass null into a
        // primitive int or boolean parameter. When a key is absent, its placeholder is passed but
        // its mask bit stays set, so the constructor uses the declared default instead.
        var headerTextSize: Int? = 0
        var isTapToNavigate: Boolean? = false
        var isPlay: Boolean? = false
        var isTreeFromQueue: Boolean? = false
        // Starts with all 32 bits set, and reading key n clears bit n. For example, after reading
        // only "title" (bit 0) and "play" (bit 8), the mask is 0xfffffefe.
        var mask = -1
        var title: String? = null
        var header: String? = null
        var imageUri: String? = null
        var imageDescription: String? = null
        var artist: String? = null
        var backgroundImageUri: String? = null
        var uri: String? = null
        var audioUri: String? = null
        var duration: String? = null
        var onComplete: Flow.Action? = null
        var action: Flow.Action? = null
        var contextualTextInputs: List<Flow.ContextualText>? = null
        var dropdown: List<Flow.DropDownItems>? = null

        // A duplicate key simply overwrites the earlier value; its bit is already cleared, so
        // clearing it again changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, which keeps the
                    // reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    header = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    headerTextSize = intAdapter.fromJson(reader)
                    // A JSON null for a non-nullable primitive key fails here with the Kotlin
                    // property name and the JSON key name. An absent key is not an error, because
                    // it is left to the default.
                    if (headerTextSize == null) {
                        throw Util.unexpectedNull(
                            "headerTextSize", "headerTextSize",
                            reader
                        )
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    imageUri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    imageDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    isTapToNavigate = booleanAdapter.fromJson(reader)
                    if (isTapToNavigate == null) {
                        throw Util.unexpectedNull(
                            "isTapToNavigate",
                            "tapToNavigate", reader
                        )
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    artist = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    backgroundImageUri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    isPlay = booleanAdapter.fromJson(reader)
                    if (isPlay == null) {
                        throw Util.unexpectedNull(
                            "isPlay", "play",
                            reader
                        )
                    }
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    isTreeFromQueue = booleanAdapter.fromJson(reader)
                    if (isTreeFromQueue == null) {
                        throw Util.unexpectedNull(
                            "isTreeFromQueue",
                            "treeFromQueue", reader
                        )
                    }
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    audioUri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    duration = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    onComplete = nullableActionAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    contextualTextInputs = nullableListOfContextualTextAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    dropdown = nullableListOfDropDownItemsAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt()
                }

            }
        }
        reader.endObject()

        // 0xfffe0000 means bits 0 through 16 are all cleared, that is, every one of the 17 keys
        // appeared. Only then are the `!!` values certain to have been read from JSON, so the
        // plain constructor can be used.
        return if (mask == 0xfffe0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Flow.AudioFlowData(
                title,
                header,
                headerTextSize!!,
                imageUri,
                imageDescription,
                isTapToNavigate!!,
                artist,
                backgroundImageUri,
                isPlay!!,
                isTreeFromQueue!!,
                uri,
                audioUri,
                duration,
                onComplete,
                action,
                contextualTextInputs,
                dropdown
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Flow.AudioFlowData> =
                this.constructorRef ?:
                Flow.AudioFlowData::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                        Flow.Action::class.java, Flow.Action::class.java, List::class.java,
                        List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Stored only after a successful lookup. If getDeclaredConstructor throws,
                    // nothing is cached and the next partial object tries the lookup again.
                    this.constructorRef = it

                }
            // The mask tells that constructor which arguments to replace with defaults; a set bit
            // means the key was absent. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                title,
                header,
                headerTextSize,
                imageUri,
                imageDescription,
                isTapToNavigate,
                artist,
                backgroundImageUri,
                isPlay,
                isTreeFromQueue,
                uri,
                audioUri,
                duration,
                onComplete,
                action,
                contextualTextInputs,
                dropdown,
                mask,
                null
            )

        }
    }

    /**
     * A null value is rejected rather than written, so callers that need to write null must use
     * the nullSafe() wrapper this adapter offers.
     */
    override fun toJson(writer: JsonWriter, value_: Flow.AudioFlowData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, using JSON names such as
        // "tapToNavigate" and "play" rather than the property names. Nullable properties go
        // through their adapters as null, and whether that null is emitted depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.header)
        writer.name("headerTextSize")
        intAdapter.toJson(writer, value_.headerTextSize)
        writer.name("imageUri")
        nullableStringAdapter.toJson(writer, value_.imageUri)
        writer.name("imageDescription")
        nullableStringAdapter.toJson(writer, value_.imageDescription)
        writer.name("tapToNavigate")
        booleanAdapter.toJson(writer, value_.isTapToNavigate)
        writer.name("artist")
        nullableStringAdapter.toJson(writer, value_.artist)
        writer.name("backgroundImageUri")
        nullableStringAdapter.toJson(writer, value_.backgroundImageUri)
        writer.name("play")
        booleanAdapter.toJson(writer, value_.isPlay)
        writer.name("treeFromQueue")
        booleanAdapter.toJson(writer, value_.isTreeFromQueue)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("audioUri")
        nullableStringAdapter.toJson(writer, value_.audioUri)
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
     * The capacity 40 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 18 for "Flow.AudioFlowData" and 1 for ")".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("Flow.AudioFlowData")
        append(')')
    }
}
