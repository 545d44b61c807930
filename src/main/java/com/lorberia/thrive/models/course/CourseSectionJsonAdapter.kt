/*
 * Reads and writes CourseSection objects as JSON with Moshi. A bitmask tracks which of its three
 * constructor parameters appear in the input. When all three are present, the normal constructor
 * runs. Otherwise the reflected default-argument constructor cached in constructorRef supplies
 * defaults for the missing ones. Task values inside tasks are delegated to whatever adapter Moshi
 * holds for Task.
 */
package com.lorberia.thrive.models.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CourseSectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CourseSection>() {
  /**
   * The order must match the branch numbers 0 to 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "rank", "tasks")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "rank")

  /**
   * Reads a JSON object as a String-to-Task map; a JSON null gives null.
   */
  private val nullableMapOfStringTaskAdapter: JsonAdapter<Map<String, Task>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Task::class.java), emptySet(), "tasks")

  @Volatile
  private var constructorRef: Constructor<CourseSection>? = null

  /**
   * 35 is the exact length of "GeneratedJsonAdapter(CourseSection)".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CourseSection").append(')') }

  public override fun fromJson(reader: JsonReader): CourseSection {
    var id: String? = null
    var rank: Long = 0L
    var tasks: Map<String, Task>? = null
    // Each cleared bit marks a constructor parameter that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          rank = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          tasks = nullableMapOfStringTaskAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has only bits 0 to 2 cleared, so all three keys were seen. The map is copied with
    // toMutableMap to fit the MutableMap parameter.
    if (mask0 == 0xfffffff8.toInt()) {
      return CourseSection(
        id = id,
        rank = rank,
        tasks = tasks?.toMutableMap()
      )
    }
    // Some parameters are absent: the synthetic constructor fills in their defaults.
    val localConstructor: Constructor<CourseSection> = this.constructorRef
        ?: CourseSection::class.java.getDeclaredConstructor(String::class.java,
        Long::class.javaPrimitiveType, MutableMap::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      id,
      rank,
      tasks,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Always writes id, rank and tasks, nulls included.
   */
  public override fun toJson(writer: JsonWriter, value_: CourseSection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("rank")
    longAdapter.toJson(writer, value_.rank)
    writer.name("tasks")
    nullableMapOfStringTaskAdapter.toJson(writer, value_.tasks)
    writer.endObject()
  }
}
