/*
 * Converts Flow.ShovelIntroData to and from a JSON object with the keys title, imageId and action.
 * All three are non-null strings. fromJson rejects a JSON null for any of them, but it allows a
 * key to be missing. Missing keys leave their bit in mask0 set, which sends construction through
 * the cached reflective defaults constructor. When all keys are present, the plain constructor is
 * used.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_ShovelIntroDataJsonAdapter(moshi: Moshi): JsonAdapter<Flow.ShovelIntroData>() {

    private val options: JsonReader.Options = JsonReader.Options
        .of("title", "imageId", "action")

    /**
     * One non-null String adapter serves all three properties. The "title" argument only labels
     * the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * This caches the defaults constructor after the first object with a missing key, so the
     * reflective lookup is not repeated.
     */
    @Volatile
    private var constructorRef: Constructor<Flow.ShovelIntroData>? = null

    override fun fromJson(reader: JsonReader): Flow.ShovelIntroData {
        var title: String? = null
        var imageId: String? = null
        var action: String? = null
        // Bits 0, 1 and 2 stand for title, imageId and action, in the order of options. Each bit
        // stays set until its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the value is null, this throws and names the property and JSON key. So a
                    // local can only stay null when its key never appears.
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "title", "title", reader
                        )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imageId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "imageId", "imageId", reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    action = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "action", "action", reader
                        )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared. Every local is then non-null, which makes
        // the String casts hold.
        if (mask0 == 0xfffffff8.toInt()) {
            return Flow.ShovelIntroData(
                title = title as String,
                imageId = imageId as String,
                action = action as String)
        }
        // Missing fields: use the synthetic defaults constructor with the presence mask
        val localConstructor: Constructor<Flow.ShovelIntroData> = this.constructorRef
            ?: Flow.ShovelIntroData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: with only title and imageId present, mask0 is 0xfffffffc. Action is passed as
        // null, and bit 2 tells the constructor to use its declared default for it.
        return localConstructor.newInstance(
            title,
            imageId,
            action,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: Flow.ShovelIntroData?) {
        // This adapter never accepts null; wrap it with nullSafe() where a null value is possible.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("imageId")
        stringAdapter.toJson(writer, value_.imageId)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    /**
     * 42 equals 21 characters of prefix, 20 of "Flow.ShovelIntroData" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(")
            append("Flow.ShovelIntroData")
            append(')')
        }
}
