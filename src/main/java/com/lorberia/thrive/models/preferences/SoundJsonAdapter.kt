/*
 * Reads and writes Sound objects as JSON with Moshi, using one string adapter for all five
 * properties. fromJson records each key it finds by clearing a bit in an integer mask. When all
 * five keys were present it calls the Sound constructor directly. Otherwise it uses the cached
 * defaults-taking constructor, so missing properties become the empty strings that Sound declares.
 * toJson always writes all five properties.
 */
package com.lorberia.thrive.models.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SoundJsonAdapter(moshi: Moshi) : JsonAdapter<Sound>() {
    /**
     * A key's position here is the index that selectName returns, and it decides which mask bit is
     * cleared (0 → 1 through 4 → 0x10).
     */
    private val options = JsonReader.Options.of("name", "type", "imageUri", "fileName", "subscription")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    
    @Volatile
    private var constructorRef: Constructor<Sound>? = null
    
    override fun fromJson(reader: JsonReader): Sound {
        reader.beginObject()
        var name: String? = null
        var type: String? = null
        var imageUri: String? = null
        var fileName: String? = null
        var subscription: String? = null
        // All bits start set; the low five that remain set after the loop mark absent keys.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any property throws rather than using the empty-string
                    // default.
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    imageUri = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageUri", "imageUri", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    fileName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fileName", "fileName", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    subscription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscription", "subscription", reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // every field was present, so the primary constructor can be used directly
        if (mask == 31.inv()) {
            return Sound(name as String, type as String, imageUri as String, fileName as String, subscription as String)
        }
        // Example: JSON with only "name" and "fileName" leaves mask = ~9, not ~31, so this
        // constructor gets called with bits 2, 4 and 0x10 set, and type, imageUri and subscription
        // become "".
        val constructorRef = this.constructorRef
            ?: Sound::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply {
                this@SoundJsonAdapter.constructorRef = this
            }
        // The trailing null fills the marker parameter; null arguments for absent properties are
        // replaced by defaults because their bits are set.
        return constructorRef.newInstance(name, type, imageUri, fileName, subscription, mask, null)
    }
    
    /**
     * A null Sound throws, so callers that may hold null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Sound?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("imageUri")
        stringAdapter.toJson(writer, value_.imageUri)
        writer.name("fileName")
        stringAdapter.toJson(writer, value_.fileName)
        writer.name("subscription")
        stringAdapter.toJson(writer, value_.subscription)
        writer.endObject()
    }
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(Sound)"
    }
}
