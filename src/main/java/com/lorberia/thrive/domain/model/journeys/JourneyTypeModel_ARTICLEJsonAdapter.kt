/*
 * Converts JourneyTypeModel.ARTICLE to and from a JSON object whose only key is type. fromJson
 * reads type if present, skips any other keys, and uses a bit mask to decide whether type's
 * default must be applied through the reflective constructor. toJson always writes type.
 */
package com.lorberia.thrive.domain.model.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JourneyTypeModel_ARTICLEJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JourneyTypeModel.ARTICLE>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Cached after the first reflective lookup and read without locking, so a concurrent first use
   * may repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<JourneyTypeModel.ARTICLE>? = null

  public override fun fromJson(reader: JsonReader): JourneyTypeModel.ARTICLE {
    var type: String? = null
    // Each set bit marks a constructor parameter that still needs its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Only index 0 (type) and -1 (unknown) can come back, because options holds a single name.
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
          // Clearing bit 0 marks type as supplied, so mask0 goes from -1 to -2.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // For {"type":"X"} the mask is -2 and "X" is kept exactly as read, with no check against the
    // known journey types.
    if (mask0 == -2) {
      // No default is needed, so the constructor can be called directly.
      return JourneyTypeModel.ARTICLE(type as String)
    }
    // Defaults are needed, so go through the synthetic defaults constructor.
    val localConstructor: Constructor<JourneyTypeModel.ARTICLE> = this.constructorRef
        ?: JourneyTypeModel.ARTICLE::class.java.getDeclaredConstructor(
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // For {} type is still null and bit 0 is set, so the constructor ignores the null and uses the
    // default "ARTICLE".
    return localConstructor.newInstance(type, mask0, null)
  }

  /**
   * Writes the type field even when it holds the default value.
   */
  public override fun toJson(writer: JsonWriter, value_: JourneyTypeModel.ARTICLE?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("JourneyTypeModel.ARTICLE").append(')')
    }
}
