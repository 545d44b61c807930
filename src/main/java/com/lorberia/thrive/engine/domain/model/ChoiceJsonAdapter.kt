/*
 * Reads and writes Choice JSON objects, using a bitmask to record which of the four constructor
 * parameters appeared in the JSON. When every key was present, fromJson calls the Kotlin
 * constructor directly. Otherwise it reflectively calls the synthetic defaults constructor,
 * passing the mask so that omitted parameters take their declared defaults. That constructor is
 * looked up once and cached in a volatile field for later calls. toJson always writes all four
 * keys.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ChoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Choice>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "label", "image", "selected")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "selected"
    )

    /**
     * Cached reflective constructor; concurrent first calls may each look it up, but they find the
     * same constructor, so the race only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<Choice>? = null

    override fun fromJson(reader: JsonReader): Choice {
        var id: String? = null
        var label: String? = null
        var image: String? = null
        // This is a placeholder only; if the key is absent, its mask bit stays set and the
        // constructor applies its own default.
        var selected: Boolean? = false
        // Bits still set mark properties that fall back to their constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 records that id came from the JSON even when its value was
                    // null, so the explicit value is used instead of the default.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // A JSON null for selected throws rather than falling back to false.
                    selected = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "selected",
                        "selected",
                        reader
                    )
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning all four keys were read; for example,
        // JSON without image leaves bit 2 set, so mask0 is -12 and the reflective path runs.
        if (mask0 == -16) {
            @Suppress("UNCHECKED_CAST")
            return Choice(
                selected = selected!!,
                id = id,
                label = label,
                image = image
            )
        } else {
            // The parameter types match the synthetic defaults constructor Kotlin generates: the
            // four properties, then an int mask and a DefaultConstructorMarker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Choice> =
                this.constructorRef ?: Choice::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            // Passes the mask so that parameters whose bits are still set get their defaults; the
            // trailing null fills the marker slot.
            return localConstructor.newInstance(
                id,
                label,
                image,
                selected,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Choice?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        // Nulls are written rather than omitted, so the output always carries all four keys.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Choice").append(')')
    }
}
