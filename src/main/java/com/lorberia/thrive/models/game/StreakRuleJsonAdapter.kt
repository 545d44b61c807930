/*
 * Reads and writes StreakRule as a JSON object with a single threshold field. fromJson records
 * which fields appeared in a bitmask. If threshold was present, it calls the constructor directly;
 * otherwise it uses a cached reflective constructor that applies defaults. toJson writes threshold
 * every time.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreakRuleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreakRule>() {
  public override fun toString(): String = sequence {
    yield("GeneratedJsonAdapter(StreakRule)")
  }.joinToString(separator = "", prefix = "", postfix = "", limit = -1, truncated = "",
      transform = null)

  /**
   * selectName returns 0 when the name matches threshold and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("threshold")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "threshold")

  public override fun fromJson(reader: JsonReader): StreakRule {
    var threshold: Int? = 0
    // A cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for threshold throws rather than falling back to the default of
          // 0.
          threshold = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threshold",
              "threshold", reader)
          // Starting from -1 (all bits set), clearing bit 0 gives 0xfffffffe, the exact value the
          // check below tests for.
          mask0 = mask0 and 0x01.inv()
        }
        -1 -> {
          // Unknown names are skipped along with their values, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      StreakRule(
        threshold = threshold!!
      )
    } else {
      // Missing properties fall back to their defaults through the synthetic constructor
      val localConstructor: Constructor<StreakRule> = this.constructorRef ?:
          StreakRule::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The lookup result is cached in a volatile field; concurrent first calls may each
              // perform the lookup.
              this.constructorRef = it }
      // Bit 0 still set in the mask tells this constructor to use the default of 0 for threshold.
      localConstructor.newInstance(
        threshold,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: StreakRule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("threshold")
    intAdapter.toJson(writer, value_.threshold)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<StreakRule>? = null
}
