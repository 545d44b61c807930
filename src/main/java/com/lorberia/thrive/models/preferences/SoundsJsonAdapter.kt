/*
 * Converts Sounds to and from a JSON object with keys storageFolderRef and list, each delegated to
 * an adapter from the given Moshi. fromJson accepts the keys in any order and notes in a bit mask
 * which ones appeared. It then calls the plain constructor when both appeared, and otherwise calls
 * a reflected default-argument constructor cached in constructorRef.
 */
package com.lorberia.thrive.models.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SoundsJsonAdapter(moshi: Moshi) : JsonAdapter<Sounds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("storageFolderRef", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "storageFolderRef")

  private val listOfSoundAdapter: JsonAdapter<List<Sound>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Sound::class.java), emptySet(), "list")

  public override fun fromJson(reader: JsonReader): Sounds {
    var storageFolderRef: String? = null
    var list: List<Sound>? = null
    // Every bit starts set; reading storageFolderRef clears bit 1 and reading list clears bit 2,
    // so any bit still set marks a value the constructor must default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped, not rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than being stored.
          storageFolderRef = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("storageFolderRef", "storageFolderRef", reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 1)
        }
        1 -> {
          list = listOfSoundAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 2)
        }
      }
    }
    reader.endObject()
    // Both keys were read: -1 with bits 1 and 2 cleared equals 0xfffffffc.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      // TODO check nullability of storageFolderRef
      // TODO check nullability of list
      return Sounds(
          storageFolderRef as String,
          list as List<Sound>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      return (this.constructorRef ?: run {
        // Kotlin's synthetic default-argument constructor takes the mask and a marker. Missing
        // fields go in as null with their bit still set, so the defaults replace them.
        val constructorRef = Sounds::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
        constructorRef
      }).newInstance(
          storageFolderRef,
          list,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Sounds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("storageFolderRef")
    stringAdapter.toJson(writer, value_.storageFolderRef)
    writer.name("list")
    listOfSoundAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  /**
   * 28 is the exact length of GeneratedJsonAdapter(Sounds).
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Sounds").append(')') }

  @Volatile
  private var constructorRef: Constructor<Sounds>? = null
}
