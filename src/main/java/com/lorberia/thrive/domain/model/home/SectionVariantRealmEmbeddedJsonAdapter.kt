/*
 * Converts SectionVariantRealmEmbedded to and from a JSON object with eight keys, using adapters
 * taken from the supplied Moshi instance. fromJson reads keys in any order, rejects null for the
 * seven keys other than id, and records in a bit mask which of those seven appeared. When all
 * seven appeared it calls the primary constructor; otherwise it calls the Kotlin synthetic
 * defaults constructor through a cached reflective lookup. The id is not a constructor argument,
 * so it is assigned after construction.
 */
package com.lorberia.thrive.domain.model.home

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@StabilityInferred(parameters = 1)
class SectionVariantRealmEmbeddedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SectionVariantRealmEmbedded>() {
  /**
   * Index order here must match the when branches in fromJson: selectName returns 0 for active
   * through 7 for id, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "skillLevel", "silenceLevel", "duration",
      "default", "subscriptionType", "lastUpdatedMs", "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "active")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "skillLevel")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastUpdatedMs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Looked up on the first object that lacks a key. Two threads may both do the lookup, which only
   * repeats the same result, and Volatile makes the stored reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<SectionVariantRealmEmbedded>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SectionVariantRealmEmbedded").append(')')
   }

  public override fun fromJson(reader: JsonReader): SectionVariantRealmEmbedded {
    // These starting values never reach the class as real data: a missing key keeps its bit set in
    // mask0, and the defaults constructor then uses the declared default instead of this value.
    var active: Boolean? = false
    var skillLevel: String? = null
    var silenceLevel: String? = null
    var duration: String? = null
    var default: Boolean? = false
    var subscriptionType: String? = null
    var lastUpdatedMs: Long? = 0L
    var id: String? = null
    // Bits 0x01 to 0x40 stand for the seven constructor parameters in option order. All bits start
    // set, meaning absent, and each successful read clears its own bit.
    var mask0 = -1
    var idWasStringOrNull = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          active = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("active", "active", reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          skillLevel = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("skillLevel", "skillLevel", reader)
          mask0 = mask0 and 0x02.inv()
        }
        2 -> {
          silenceLevel = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("silenceLevel", "silenceLevel", reader)
          mask0 = mask0 and 0x04.inv()
        }
        3 -> {
          duration = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("duration", "duration", reader)
          mask0 = mask0 and 0x08.inv()
        }
        4 -> {
          default = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("default", "default", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          subscriptionType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          lastUpdatedMs = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // Null is accepted for id. The flag lets an explicit null overwrite id, while an absent
          // key leaves whatever value the constructed object already holds.
          id = nullableStringAdapter.fromJson(reader)
          idWasStringOrNull = true
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with only the low seven bits cleared. For example, JSON lacking only
    // duration leaves bit 0x08 set, giving 0xffffff88, so the reflective branch runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SectionVariantRealmEmbedded(
        active = active!!,
        skillLevel = skillLevel!!,
        silenceLevel = silenceLevel!!,
        duration = duration!!,
        default = default!!,
        subscriptionType = subscriptionType!!,
        lastUpdatedMs = lastUpdatedMs!!
      ).also { result ->
        if (idWasStringOrNull) {
          result.id = id
        }
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SectionVariantRealmEmbedded::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The Int argument is the mask telling the synthetic constructor which parameters to replace
      // with their defaults. The final null fills the marker parameter, which only distinguishes
      // this constructor's signature.
      return localConstructor.newInstance(
          active,
          skillLevel,
          silenceLevel,
          duration,
          default,
          subscriptionType,
          lastUpdatedMs,
          mask0,
          null).also { result ->
        if (idWasStringOrNull) {
          result.id = id
        }
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SectionVariantRealmEmbedded?) {
    if (value_ == null) {
      // A null value is refused here; wrapping the adapter with nullSafe writes JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("skillLevel")
    stringAdapter.toJson(writer, value_.skillLevel)
    writer.name("silenceLevel")
    stringAdapter.toJson(writer, value_.silenceLevel)
    writer.name("duration")
    stringAdapter.toJson(writer, value_.duration)
    writer.name("default")
    booleanAdapter.toJson(writer, value_.default)
    writer.name("subscriptionType")
    stringAdapter.toJson(writer, value_.subscriptionType)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
