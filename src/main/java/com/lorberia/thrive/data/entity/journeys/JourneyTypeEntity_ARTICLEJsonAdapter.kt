/*
 * Reads and writes JourneyTypeEntity.ARTICLE through Moshi as a JSON object with a single "type"
 * string field. fromJson keeps "type", skips every other name, and builds the instance. It calls
 * the constructor directly when the field was present, or calls a reflective constructor that
 * applies the Kotlin default when it was absent. toJson always writes the field back.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class JourneyTypeEntity_ARTICLEJsonAdapter(moshi: Moshi) :
    JsonAdapter<JourneyTypeEntity.ARTICLE>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<JourneyTypeEntity.ARTICLE>? = null

    override fun fromJson(reader: JsonReader): JourneyTypeEntity.ARTICLE {
        var type: String? = null
        // Each set bit marks a parameter still needing its default. Starting at -1 sets every bit,
        // and bit 0 stands for type.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    // Clearing bit 0 leaves 0xfffffffe (-2), which the check below reads as every
                    // parameter supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            JourneyTypeEntity.ARTICLE(
                type = type as String
            )
        } else {
            // When "type" is missing, this passes null with mask -1 to the default-argument
            // constructor, so type becomes "ARTICLE". The lookup is cached in the volatile field,
            // and a race only repeats it.
            val localConstructor: Constructor<JourneyTypeEntity.ARTICLE> = this.constructorRef ?:
            JourneyTypeEntity.ARTICLE::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                type,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: JourneyTypeEntity.ARTICLE?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("JourneyTypeEntity.ARTICLE").append(')')
    }
}
