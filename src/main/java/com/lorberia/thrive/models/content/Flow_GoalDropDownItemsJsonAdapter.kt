/*
 * Converts Flow.GoalDropDownItems to and from a JSON object with the keys id, content, image and
 * goal. fromJson stores each known key in a local variable and uses mask0 to record whether goal
 * appeared. If goal appeared it calls the primary constructor; if not, it calls the Kotlin
 * defaults constructor, found by reflection and cached in constructorRef. id, content and image
 * must be present and non-null, while goal may be null or absent.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_GoalDropDownItemsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Flow.GoalDropDownItems>() {
  /**
   * selectName returns a key's index in this list, so this order must match the branch numbers in
   * fromJson; a key not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "content", "image", "goal")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "goal")

  @Volatile
  private var constructorRef: Constructor<Flow.GoalDropDownItems>? = null

  override fun fromJson(reader: JsonReader): Flow.GoalDropDownItems {
    // Each set bit means "use the default" for the parameter at that position; reading goal clears
    // bit 3, so 0xfffffff7 means goal was present.
    var mask0 = -1
    reader.beginObject()
    var id: String? = null
    var content: String? = null
    var image: String? = null
    var goal: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, while a missing key is only caught
        // after the loop by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        2 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
            reader)
        3 -> {
          goal = nullableStringAdapter.fromJson(reader)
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
    // Example: {"id":"a","content":"b","image":"c"} leaves mask0 at -1, so the reflective path
    // runs and goal takes its declared default.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Flow.GoalDropDownItems(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          content = content ?: throw Util.missingProperty("content", "content", reader),
          image = image ?: throw Util.missingProperty("image", "image", reader),
          goal = goal
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Flow.GoalDropDownItems::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which parameters to default, and the trailing null fills its
      // marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          content ?: throw Util.missingProperty("content", "content", reader),
          image ?: throw Util.missingProperty("image", "image", reader),
          goal,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Flow.GoalDropDownItems?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("goal")
    nullableStringAdapter.toJson(writer, value.goal)
    writer.endObject()
  }

  /**
   * Capacity 44 is the exact result length: 21 for the prefix, 22 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("Flow.GoalDropDownItems").append(')') }
}
