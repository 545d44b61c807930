/*
 * Converts MeditationSounds to and from a JSON object with "storageRef" and "list" keys, and hands
 * each value to a Moshi adapter obtained once in the constructor. While reading, a bit mask
 * records which keys were seen. If both keys were seen it calls the plain constructor, and
 * otherwise it calls a cached reflective constructor that receives the mask. Writing always emits
 * both keys in the same order.
 */
package com.lorberia.thrive.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.preferences.Sound
import java.lang.reflect.Constructor

class MeditationSoundsJsonAdapter(moshi: Moshi) : JsonAdapter<MeditationSounds>() {
    /**
     * The position of each name is the case number that fromJson matches, so reordering the names
     * would swap which branch handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("storageRef", "list")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "storageRef")
    private val listOfSoundAdapter: JsonAdapter<List<Sound>> = moshi.adapter(Types.newParameterizedType(List::class.java, Sound::class.java), emptySet(), "list")
    /**
     * Filled on the first read that lacks a key. It is volatile so that other threads see the
     * cached value, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MeditationSounds>? = null

    override fun fromJson(reader: JsonReader): MeditationSounds {
        var storageRef: String? = null
        var list: List<Sound>? = null
        // Each bit still set marks a property that was not read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is an error, whereas an absent key only leaves its
                    // mask bit set.
                    storageRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storageRef", "storageRef", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    list = listOfSoundAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 and 1 of -1 gives -4, so this holds only when both keys were read, and
        // neither cast can then see null.
        if (mask == -4) {
            return MeditationSounds(storageRef as String, list as List<Sound>)
        }

        var localConstructorRef = constructorRef
        if (localConstructorRef == null) {
            localConstructorRef = MeditationSounds::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }

        // The mask tells the constructor which arguments to replace with their declared defaults,
        // and the trailing null fills the marker parameter.
        return localConstructorRef.newInstance(storageRef, list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: MeditationSounds?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("storageRef")
        stringAdapter.toJson(writer, value_.storageRef)
        writer.name("list")
        listOfSoundAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(MeditationSounds)") }
    }
}
