/*
 * Converts between JSON objects and ContentRealm with Moshi, reading the keys content,
 * referenceId, id and lastUpdatedMs and skipping any others. fromJson builds the object from
 * content and referenceId through a constructor, then assigns id and lastUpdatedMs onto the result
 * as properties. A bit mask records which constructor keys were absent, so a defaults-aware
 * constructor can fill them in. That reflective constructor is looked up once and kept in
 * constructorRef. toJson writes all four keys back through the same adapters.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentRealmJsonAdapter(moshi: Moshi) : JsonAdapter<ContentRealm>() {
    /**
     * Key order here fixes the indices that selectName returns and that the when branches in
     * fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "referenceId", "id", "lastUpdatedMs")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "lastUpdatedMs")

    @Volatile
    private var constructorRef: Constructor<ContentRealm>? = null

    override fun fromJson(reader: JsonReader): ContentRealm {
        var content: String? = null
        var referenceId: String? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        // Every bit starts set, and reading a constructor key clears its bit (content bit 0,
        // referenceId bit 1); bits still set tell the defaults constructor which parameters to
        // fill itself.
        var mask0 = -1
        // Tracks presence apart from value, so an explicit JSON null for id still overwrites the
        // object's id, while a missing key leaves it untouched.
        var idSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, name and value alike, rather than failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = this.stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    referenceId = this.stringAdapter.fromJson(reader)
                    if (referenceId == null) {
                        throw Util.unexpectedNull("referenceId", "referenceId", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                3 -> {
                    lastUpdatedMs = this.longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null) {
                        throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    }
                }
            }
        }
        reader.endObject()

        // With both keys present, mask0 is -1 with bits 0 and 1 cleared, i.e. -4, which is what
        // 0xFFFFFFFC.toInt() yields, so the plain two-argument constructor is used.
        val result = if (mask0 == 0xFFFFFFFC.toInt()) {
            ContentRealm(content!!, referenceId!!)
        } else {
            // For a payload lacking referenceId, mask0 is -3, and the constructor receives null
            // for referenceId plus that mask, so it substitutes the declared default.
            val ctor = constructorRef ?: ContentRealm::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            ctor.newInstance(content, referenceId, mask0, null)
        }

        if (idSet) result.id = id
        // A lastUpdatedMs that was read is never null, so only a missing key reaches the fallback,
        // which keeps the value the constructed object already holds.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
        return result
    }

    /**
     * Throws for null instead of writing JSON null; callers must wrap the adapter with nullSafe()
     * to accept null values.
     */
    override fun toJson(writer: JsonWriter, value_: ContentRealm?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("content")
        this.stringAdapter.toJson(writer, value_.content)
        writer.name("referenceId")
        this.stringAdapter.toJson(writer, value_.referenceId)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        this.longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * Capacity 34 is exactly the length of the appended label.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(ContentRealm)") }
}
