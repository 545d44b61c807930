/*
 * Converts Voice objects to and from JSON with Moshi, delegating each field to a string or boolean
 * adapter. fromJson matches keys against a fixed options table and records in a bitmask which of
 * the six fields were seen. If all six were seen it calls the full constructor; otherwise it uses
 * the Kotlin defaults constructor so absent keys take the Voice defaults. toJson always writes all
 * six fields in one fixed order.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Voice>() {
  /**
   * Indexes here match the when branches in fromJson, so the order of names must stay in step with
   * them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageUri", "name",
      "storageFolderRef", "default", "active", "subscriptionType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUri")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "default")

  @Volatile
  private var constructorRef: Constructor<Voice>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Voice)"

  override fun fromJson(reader: JsonReader): Voice {
    var imageUri: String? = null
    var name: String? = null
    var storageFolderRef: String? = null
    // These false starting values matter only when the key is present; an absent key leaves its
    // mask bit set, so the Voice default (active true) is used instead.
    var default: Boolean? = false
    var active: Boolean? = false
    var subscriptionType: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imageUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUri",
              "imageUri", reader)
          // Each field clears its own low bit: after imageUri and name are read, the mask is -1
          // with bits 0 and 1 cleared, i.e. 0xfffffffc.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          storageFolderRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "storageFolderRef", "storageFolderRef", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          default = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
              "default", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          subscriptionType = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All six low bits cleared gives 0xffffffc0, meaning every field was read and no default is
    // needed.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Voice(imageUri!!, name!!, storageFolderRef!!, default!!, active!!, subscriptionType!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Voice> = this.constructorRef ?:
          Voice::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Absent fields are passed as null or false and ignored because their mask bit is set; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(imageUri, name, storageFolderRef, default, active,
          subscriptionType, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Voice?) {
    if (value_ == null) {
      // A null value is rejected; callers that need null output must wrap the adapter in nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageUri")
    stringAdapter.toJson(writer, value_.imageUri)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("storageFolderRef")
    stringAdapter.toJson(writer, value_.storageFolderRef)
    writer.name("default")
    booleanAdapter.toJson(writer, value_.default)
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("subscriptionType")
    stringAdapter.toJson(writer, value_.subscriptionType)
    writer.endObject()
  }
}
