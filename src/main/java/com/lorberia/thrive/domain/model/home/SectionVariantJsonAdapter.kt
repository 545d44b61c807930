/*
 * Reads and writes SectionVariant as a JSON object through Moshi, using one delegate adapter per
 * field type. fromJson matches each key against a fixed option list and records in a bit mask
 * which of the six constructor fields appeared. When all six are present it calls the primary
 * constructor. Otherwise it calls the default-arguments constructor through reflection, so absent
 * fields take their declared defaults. id and lastUpdatedMs are not constructor parameters and are
 * assigned after construction, and toJson writes all eight keys in a fixed order.
 */
package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class SectionVariantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SectionVariant>() {
  /**
   * Positions in this list are the indices selectName returns in fromJson, so reordering it
   * changes which branch reads each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "skillLevel", "silenceLevel",
      "duration", "default", "subscriptionType", "id", "lastUpdatedMs")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "active")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "skillLevel")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "lastUpdatedMs")

  /**
   * The constructor is looked up on first use and cached. Volatile makes a value stored by one
   * thread visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<SectionVariant>? = null

  public override fun fromJson(reader: JsonReader): SectionVariant {
    var active: Boolean? = false
    var skillLevel: String? = null
    var silenceLevel: String? = null
    var duration: String? = null
    var default: Boolean? = false
    var subscriptionType: String? = null
    var id: String? = null
    var idSet = false
    var lastUpdatedMs: Long? = null
    // Starts with every bit set. Each constructor field clears its own bit, from active at bit 0
    // to subscriptionType at bit 5. A bit still set tells the default-arguments constructor to use
    // that parameter's declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          skillLevel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skillLevel",
              "skillLevel", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          silenceLevel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("silenceLevel",
              "silenceLevel", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          duration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          default = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
              "default", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          subscriptionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "subscriptionType", "subscriptionType", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        // JSON null is allowed here, so idSet records whether the key appeared at all: an explicit
        // null overwrites id, while a missing key leaves it untouched.
        6 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        7 -> {
          lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
              "lastUpdatedMs", reader)
        }
      }
    }
    reader.endObject()
    val result: SectionVariant
    // 0xffffffc0 is the mask with exactly the low six bits cleared, meaning every constructor
    // field was read and the casts below cannot fail.
    if (mask0 == 0xffffffc0.toInt()) {
      result = SectionVariant(
          active = active!!,
          skillLevel = skillLevel as String,
          silenceLevel = silenceLevel as String,
          duration = duration as String,
          default = default!!,
          subscriptionType = subscriptionType as String
      )
    } else {
      var localConstructor: Constructor<SectionVariant>? = this.constructorRef
      if (localConstructor == null) {
        // The signature lists the six fields in declaration order, then an int mask and Moshi's
        // marker type for the trailing parameter.
        localConstructor = SectionVariant::class.java.getDeclaredConstructor(Boolean::class.java,
            String::class.java, String::class.java, String::class.java, Boolean::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Fields that were never read still hold false or null here, and the mask makes the
      // constructor ignore them. For example, JSON with only duration gives mask 0xfffffff7, so
      // the other five fields take defaults such as skillLevel "sl1".
      result = localConstructor!!.newInstance(active, skillLevel, silenceLevel, duration, default,
          subscriptionType, mask0, null)
    }
    if (idSet) {
      result.id = id
    }
    // A missing lastUpdatedMs keeps whatever value the new instance already holds.
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  public override fun toJson(writer: JsonWriter, `value`: SectionVariant?) {
    // Null is rejected rather than written as JSON null; callers must wrap the adapter with
    // nullSafe to write nullable values.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, `value`.active)
    writer.name("skillLevel")
    stringAdapter.toJson(writer, `value`.skillLevel)
    writer.name("silenceLevel")
    stringAdapter.toJson(writer, `value`.silenceLevel)
    writer.name("duration")
    stringAdapter.toJson(writer, `value`.duration)
    writer.name("default")
    booleanAdapter.toJson(writer, `value`.default)
    writer.name("subscriptionType")
    stringAdapter.toJson(writer, `value`.subscriptionType)
    writer.name("id")
    nullableStringAdapter.toJson(writer, `value`.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, `value`.lastUpdatedMs)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SectionVariant").append(')')
    }
}
