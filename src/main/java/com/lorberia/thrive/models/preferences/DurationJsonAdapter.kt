/*
 * Converts a Duration to and from a JSON object with the keys name, value, active,
 * subscriptionType and default. Reading matches each key against a fixed option list and records
 * in a bitmask which of the five fields arrived. That mask then decides whether the plain
 * constructor or the one that fills defaults is used. Writing emits all five keys in a fixed
 * order, and the cached reflective constructor is the only state kept between calls.
 */
package com.lorberia.thrive.models.preferences

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
public class DurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Duration>() {
  /**
   * selectName returns an index into this list, so the when branches below depend on 0 to 4
   * meaning name, value, active, subscriptionType and default, in that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "active",
      "subscriptionType", "default")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  /**
   * The constructor is looked up on the first object that lacks a field and then reused.
   */
  @Volatile
  private var constructorRef: Constructor<Duration>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Duration").append(')') }

  override fun fromJson(reader: JsonReader): Duration {
    var name: String? = null
    var value_: String? = null
    var active: Boolean? = false
    var subscriptionType: String? = null
    var default: Boolean? = false
    // Every bit starts set, and each field read clears its own bit, from name at bit 0 to default
    // at bit 4; an explicit JSON null for any field throws instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
              "active", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          subscriptionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "subscriptionType", "subscriptionType", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          default = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
              "default", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, so it matches only when all five keys were
    // read; a missing default leaves bit 4 set, giving 0xfffffff0 and the other branch.
    return if (mask0 == 0xffffffe0.toInt()) {
      Duration(
        name = name!!,
        value = value_!!,
        active = active!!,
        subscriptionType = subscriptionType!!,
        default = default!!
      )
    } else {
      // Kotlin's defaults constructor takes the values, the mask and a marker, and uses the
      // declared default for each set bit, so the false and null placeholders are never stored.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Duration::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.java, String::class.java, Boolean::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          name,
          value_,
          active,
          subscriptionType,
          default,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Duration?) {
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
    writer.name("subscriptionType")
    stringAdapter.toJson(writer, value_.subscriptionType)
    writer.name("default")
    booleanAdapter.toJson(writer, value_.default)
    writer.endObject()
  }
}
