/*
 * Converts Flow.FreeTrialComparisonData to and from a JSON object with string fields "title" and
 * "imageId" and a nullable "action". fromJson records in a bit mask which keys it has seen. When
 * all three appear, it calls the normal constructor. Otherwise it calls Kotlin's synthetic
 * defaults constructor through reflection, so the class fills in the absent values. That reflected
 * constructor is looked up on first need and cached in constructorRef for later calls.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.content.Flow.Action
import com.lorberia.thrive.models.content.Flow.FreeTrialComparisonData
import java.lang.reflect.Constructor

class Flow_FreeTrialComparisonDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FreeTrialComparisonData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "imageId", "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
      emptySet(), "action")

  /**
   * Volatile, so a constructor cached by one thread is visible to others. A race only means more
   * than one lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FreeTrialComparisonData>? = null

  override fun fromJson(reader: JsonReader): FreeTrialComparisonData {
    var title: String? = null
    var imageId: String? = null
    var action: Action? = null
    // Each cleared bit marks a parameter with a default value that was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          // Bit 1 stands for title, bit 2 for imageId and bit 4 for action, matching the parameter
          // positions the synthetic constructor checks.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          imageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageId",
              "imageId", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // Unlike the string fields, a JSON null is accepted here and stored as null, and the key
          // still counts as read.
          action = nullableActionAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with the low three bits cleared, meaning every key was present. So the plain
    // constructor is used, and the casts cannot meet a null.
    if (mask0 == -8) {
      return FreeTrialComparisonData(
          title = title as String,
          imageId = imageId as String,
          action = action
      )
    }
    // Missing values fall back to the synthetic defaults constructor.
    val localConstructor: Constructor<FreeTrialComparisonData> = this.constructorRef ?:
        FreeTrialComparisonData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Action::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits in mask0 tell the constructor which parameters to default. For example, an object
    // with only "title" and "action" leaves mask0 at -1 & ~1 & ~4 = -6, so imageId takes its
    // default. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        title,
        imageId,
        action,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FreeTrialComparisonData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("imageId")
    stringAdapter.toJson(writer, value_.imageId)
    writer.name("action")
    nullableActionAdapter.toJson(writer, value_.action)
    writer.endObject()
  }

  /**
   * Capacity 50 equals the result's length: 21 prefix characters, 28 for the type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("Flow.FreeTrialComparisonData").append(')') }
}
