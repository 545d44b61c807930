/*
 * Converts Flow.ImageTextQuizFlowData to and from a JSON object with the keys imageId, content,
 * questions and actions. Each parameter declares a default and accepts null. fromJson clears one
 * mask0 bit per key it reads, then builds the object either directly or through the cached
 * reflective defaults constructor when any key was missing. The question and action lists are read
 * and written through Moshi list adapters for the nested Flow types.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_ImageTextQuizFlowDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Flow.ImageTextQuizFlowData>() {
  /**
   * The order here gives the indices returned by selectName and, through them, the mask bit
   * cleared for each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageId", "content", "questions",
      "actions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageId")

  private val nullableListOfQuestionAdapter: JsonAdapter<List<Flow.Question?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Flow.Question::class.java),
      emptySet(), "questions")

  private val nullableListOfActionAdapter: JsonAdapter<List<Flow.Action?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Flow.Action::class.java),
      emptySet(), "actions")

  @Volatile
  private var constructorRef: Constructor<Flow.ImageTextQuizFlowData>? = null

  override fun fromJson(reader: JsonReader): Flow.ImageTextQuizFlowData {
    // Starts with all bits set, so any of the four keys missing from the JSON leaves its bit set
    // and selects that parameter's default.
    var mask0 = -1
    reader.beginObject()
    var imageId: String? = null
    var content: String? = null
    var questions: List<Flow.Question?>? = null
    var actions: List<Flow.Action?>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          questions = nullableListOfQuestionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          actions = nullableListOfActionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 were all cleared. Example: {"imageId":"x","questions":[]}
    // yields 0xfffffffa, so the reflective branch defaults content and actions.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Flow.ImageTextQuizFlowData(
          imageId = imageId,
          content = content,
          questions = questions,
          actions = actions
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Flow.ImageTextQuizFlowData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The four values, then mask0, then null for the marker, in the same order as the reflected
      // signature.
      return localConstructor.newInstance(
          imageId,
          content,
          questions,
          actions,
          mask0,
          null)
    }
  }

  /**
   * Writes the four keys in a fixed order; nested questions and actions are written element by
   * element by the list adapters.
   */
  override fun toJson(writer: JsonWriter, value: Flow.ImageTextQuizFlowData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageId")
    nullableStringAdapter.toJson(writer, value.imageId)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("questions")
    nullableListOfQuestionAdapter.toJson(writer, value.questions)
    writer.name("actions")
    nullableListOfActionAdapter.toJson(writer, value.actions)
    writer.endObject()
  }

  /**
   * 48 equals the 21-character prefix, the 26-character type name and one closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Flow.ImageTextQuizFlowData").append(')') }
}
