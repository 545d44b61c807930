/*
 * Converts ReportTemplateItems to and from JSON objects whose four keys, id, content, image and
 * description, all hold strings. fromJson reads the keys in any order and decodes each through one
 * shared non-nullable String adapter. It rejects a JSON null for any of them and records read keys
 * in a bit mask. With all four read it calls the constructor directly; otherwise it uses the
 * reflective default-argument constructor cached in constructorRef, so declared defaults fill the
 * gaps, and toJson writes all four keys in the same order.
 */
package com.lorberia.thrive.models.content

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.content.Flow.ReportTemplateItems
import java.lang.reflect.Constructor

/**
 * ADAPTER for the [ReportTemplateItems]
 */
@StabilityInferred(parameters = 0)
class Flow_ReportTemplateItemsJsonAdapter(moshi: Moshi) : JsonAdapter<Flow.ReportTemplateItems>() {

    /**
     * The index order here is the branch order in fromJson, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "content",
        "image",
        "description",
    )
    /**
     * Non-nullable, so a JSON null for any of the four keys becomes an exception in fromJson
     * instead of a null property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Looked up on the first call that needs defaults and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<ReportTemplateItems>? = null

    override fun fromJson(reader: JsonReader): ReportTemplateItems {
        // The four low bits track the four keys; starting at -1 marks them all unread.
        var mask0 = -1
        reader.beginObject()
        var id: String? = null
        var content: String? = null
        var image: String? = null
        var description: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // unexpectedNull reports both the property and the key name; an absent key,
                    // unlike a null one, is not an error here and falls back to the default.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }

            }
        }
        reader.endObject()
        // 0xfffffff0 means the low four bits are clear. Example: a payload holding only id and
        // content gives -1 and not 0x1 and not 0x2, which is 0xfffffffc, so image and description
        // come from their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ReportTemplateItems(
                id = id as String,
                content = content as String,
                image = image as String,
                description = description as String
            )
        } else {
            // The lookup asks for four Strings, then the Int mask and the marker, matching the
            // default-argument constructor's signature.
            val localConstructor: Constructor<ReportTemplateItems> = this.constructorRef ?:
            ReportTemplateItems::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,

            ).also { this.constructorRef = it }
            return localConstructor.newInstance(id, content, image, description, mask0, null)
        }
    }
    /**
     * A null value cannot be encoded; callers that need a JSON null must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ReportTemplateItems?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    /**
     * The capacity 46 covers the 21-character prefix, the 24-character label and the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("Flow.ReportTemplateItems").append(')')
    }
}
