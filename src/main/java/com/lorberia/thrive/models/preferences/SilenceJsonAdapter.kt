/*
 * Reads and writes Silence as a JSON object with four keys. fromJson matches each key against the
 * options table by index, decodes it with a shared String or Boolean adapter and clears a bit in a
 * mask for each field it finds. toJson always writes all four fields in a fixed order. When a
 * field is missing, the mask goes to a cached synthetic constructor so the Kotlin defaults of
 * Silence fill the gaps.
 */
package com.lorberia.thrive.models.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter that reads and writes [Silence] as JSON.
 */
class SilenceJsonAdapter(moshi: Moshi) : JsonAdapter<Silence>() {
    /**
     * The order of these names sets the indices used by the when in fromJson: 0 name, 1 value, 2
     * active, 3 default. Reordering them would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "value", "active", "default"
    )

    /**
     * One String adapter serves both name and value, and the Boolean adapter below serves both
     * active and default.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "name"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(), "active"
        )

    /**
     * Filled on the first partial read. Volatile makes a constructor found on one thread visible
     * to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Silence>? = null


    override fun fromJson(reader: JsonReader): Silence {
        var name: String? = null
        var value: String? = null
        // These false placeholders reach the constructor only with their mask bit still set, so
        // they are replaced by the declared defaults.
        var active: Boolean? = false
        var default: Boolean? = false
        reader.beginObject()
        // Each property that is read clears its bit; -16 means all four were present.
        var mask = -1
        while (reader.hasNext()) {
            // selectName returns -1 for any key outside the options table.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any field throws rather than falling back to the default.
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                    // Clearing bit 0 marks name as supplied; bits 1, 2 and 3 do the same for
                    // value, active and default.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    value =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "value__",
                            "value",
                            reader
                        )
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    active =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "active", "active", reader
                        )
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    default =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "default", "default", reader
                        )
                    mask = mask and 0x8.inv()
                }

                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all four keys read, -1 with bits 0 to 3 cleared is -16, so the primary constructor
        // is called and the casts hold because every field was assigned.
        return if (mask == -16) {
            Silence(
                name as String,
                value as String,
                active!!,
                default!!
            )
        } else {
            // Example: JSON with only name and value leaves mask = -4, with bits 2 and 3 set, so
            // active and default take their defaults of true and false.
            val localConstructor: Constructor<Silence> = this.constructorRef
                ?: Silence::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter of the synthetic constructor.
            localConstructor.newInstance(
                name,
                value,
                active,
                default,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Silence?
    ) {
        // Null input throws here; callers that need null support wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("default")
        booleanAdapter.toJson(writer, value_.default)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Silence)") }
}
