/*
 * Converts Flow.FreeTrialSubscribeData to and from a JSON object with a string "title" and a
 * nullable "action". fromJson clears a mask bit for each of the two keys it reads. With both
 * present it calls the ordinary constructor, and otherwise it uses Kotlin's synthetic defaults
 * constructor, found by reflection once and kept in constructorRef. toJson writes both names every
 * time.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.content.Flow.Action
import com.lorberia.thrive.models.content.Flow.FreeTrialSubscribeData
import java.lang.reflect.Constructor

class Flow_FreeTrialSubscribeDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FreeTrialSubscribeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
      emptySet(), "action")

  /**
   * Volatile, so the cached constructor reference is visible to every thread. Duplicate lookups
   * under a race are possible but yield equivalent constructors.
   */
  @Volatile
  private var constructorRef: Constructor<FreeTrialSubscribeData>? = null

  override fun fromJson(reader: JsonReader): FreeTrialSubscribeData {
    var title: String? = null
    var action: Action? = null
    // Each cleared bit marks a parameter with a default value that was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          // Bit 1 marks title and bit 2 marks action, in the order of the constructor's
          // parameters.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // A JSON null for "action" is stored as null and still clears bit 2, so it is not
          // replaced by a default.
          action = nullableActionAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 1 and 2 cleared, reached only when both keys were present.
    if (mask0 == -4) {
      return FreeTrialSubscribeData(
          title = title as String,
          action = action
      )
    }
    // Missing values fall back to the synthetic defaults constructor.
    val localConstructor: Constructor<FreeTrialSubscribeData> = this.constructorRef ?:
        FreeTrialSubscribeData::class.java.getDeclaredConstructor(String::class.java,
        Action::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: an object containing only "title" leaves mask0 = -1 & ~1 = -2, so bit 2 stays set
    // and action takes its default. A missing title likewise keeps bit 1 set. The null argument
    // fills the marker parameter.
    return localConstructor.newInstance(
        title,
        action,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FreeTrialSubscribeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("action")
    nullableActionAdapter.toJson(writer, value_.action)
    writer.endObject()
  }

  /**
   * 49 equals the result's length: 21 prefix characters, 27 for the type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Flow.FreeTrialSubscribeData").append(')') }
}
