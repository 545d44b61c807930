/*
 * Converts Feedback.Choice to and from a JSON object with nullable label and value strings. Both
 * constructor parameters have defaults, so mask0 clears bit 0 for label and bit 1 for value. When
 * both keys were present the constructor is called directly; otherwise a cached defaults
 * constructor is invoked reflectively so missing fields take their defaults. An explicit JSON null
 * is kept as null rather than replaced by a default.
 */
package com.lorberia.thrive.models.feedback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Feedback_ChoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Feedback.Choice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

  /**
   * One adapter serves both label and value.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "label")

  @Volatile
  private var constructorRef: Constructor<Feedback.Choice>? = null

  override fun fromJson(reader: JsonReader): Feedback.Choice {
    var label: String? = null
    var value_: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          value_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means both low bits are clear; for {"label":"x"}, mask0 is 0xFFFFFFFE with bit 1
    // still set, so value comes from its default.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return Feedback.Choice(
        label = label,
        value = value_,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Feedback.Choice> =
        this.constructorRef ?:
            Feedback.Choice::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
      return localConstructor.newInstance(
        label,
        value_,
        mask0,
        null
      )
    }
  }

  /**
   * Both keys are always written, including when their values are null.
   */
  override fun toJson(writer: JsonWriter, value_: Feedback.Choice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Feedback.Choice)"
}
