/*
 * Reads and writes BaseModelRealm as a JSON object with the keys "id" and "lastUpdatedMs".
 * fromJson matches each key by its index in options and records in a bitmask which keys appeared.
 * When both appeared it uses the plain constructor; otherwise it uses the Kotlin defaults
 * constructor, cached in constructorRef. toJson always writes both keys, in a fixed order.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class BaseModelRealmJsonAdapter(moshi: Moshi) :
        JsonAdapter<BaseModelRealm>() {
    public override fun fromJson(reader: JsonReader): BaseModelRealm {
        reader.beginObject()
        var id: String? = null
        var lastUpdatedMs: Long = 0
        // Starts with every bit set. Bit 0 is cleared once "id" is read and bit 1 once
        // "lastUpdatedMs" is read, so a bit still set afterwards means that argument should take
        // the constructor default.
        var jsonDataQualifiers = -1
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Nullable string
                    id = nullableStringAdapter.fromJson(reader)
                    jsonDataQualifiers = jsonDataQualifiers and 0x1.inv()
                }
                1 -> {
                    // Non-null long
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastUpdatedMs", "lastUpdatedMs",
                        reader
                    )
                    jsonDataQualifiers = jsonDataQualifiers and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with only the two low bits cleared, meaning both keys were present. For
        // {"id":"a"} the mask is 0xFFFFFFFE, so the else branch runs.
        return if (jsonDataQualifiers == 0xFFFFFFFC.toInt()) {
            BaseModelRealm(
                id = id,
                lastUpdatedMs = lastUpdatedMs
            )
        }
        else {
            // Defaults-aware constructor, looked up once and cached
            val constructorRef = this.constructorRef ?: BaseModelRealm::class.java.getDeclaredConstructor(
                String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace with their
            // declared defaults. The last argument fills the marker slot and is passed as null.
            constructorRef.newInstance(
                id,
                lastUpdatedMs,
                jsonDataQualifiers,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: BaseModelRealm?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                        ".nullSafe() to write nullable values.", 
            )
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    public override fun toString(): String = 
            buildString(36) {
                append("GeneratedJsonAdapter").append("(BaseModelRealm)")
            }

    @Volatile
    private var constructorRef: Constructor<BaseModelRealm>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "lastUpdatedMs")

    private val nullableStringAdapter: 
            JsonAdapter<String?> = 
            moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
            emptySet(), "lastUpdatedMs")
}
