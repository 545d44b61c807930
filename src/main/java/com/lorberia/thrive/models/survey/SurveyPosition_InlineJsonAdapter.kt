/*
 * Reads and writes SurveyPosition.Inline as a JSON object with the non-null string keys screen and
 * position. fromJson records in a bit mask which keys appeared. With both present it calls the
 * constructor directly; otherwise it uses Kotlin's default-arguments constructor through cached
 * reflection, so absent keys take the defaults HOME and ABOVE_MED. toJson always writes both keys.
 */
package com.lorberia.thrive.models.survey

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 1)
public class SurveyPosition_InlineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SurveyPosition.Inline>() {
  private val options: JsonReader.Options = JsonReader.Options.of("screen", "position")

  /**
   * A single non-null String adapter handles both keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "screen")

  @Volatile
  private var constructorRef: Constructor<SurveyPosition.Inline>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SurveyPosition.Inline").append(')') }

  public override fun fromJson(reader: JsonReader): SurveyPosition.Inline {
    var screen: String? = null
    var position: String? = null
    // Bit 0 stands for screen and bit 1 for position; a set bit tells the default-arguments
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of taking the default.
          screen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screen", "screen", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // For example, if only screen was read the mask is 0xfffffffe; bit 1 is still set, so the
    // reflective path gives position the value ABOVE_MED.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SurveyPosition.Inline(
        screen as String,
        position as String
      )
    } else {
      val localConstructor: Constructor<SurveyPosition.Inline>? = this.constructorRef
      if (localConstructor == null) {
        val constructorRef =
            SurveyPosition.Inline::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
        constructorRef
      } else {
        localConstructor
      }.newInstance(
        screen,
        position,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SurveyPosition.Inline?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("screen")
    stringAdapter.toJson(writer, value_.screen)
    writer.name("position")
    stringAdapter.toJson(writer, value_.position)
    writer.endObject()
  }
}
