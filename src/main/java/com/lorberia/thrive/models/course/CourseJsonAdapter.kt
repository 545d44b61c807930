/*
 * Reads and writes Course objects as JSON with Moshi. fromJson matches each key against the
 * options table and reads its value with one of two shared delegate adapters. A bitmask records
 * which of the nine constructor parameters arrived. The Course is then built directly, or through
 * Kotlin's default-argument constructor cached in constructorRef, and only after that are id and
 * lastUpdatedMs set as properties. toJson writes the eleven keys back in a fixed order.
 */
package com.lorberia.thrive.models.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CourseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Course>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branch numbers
   * in fromJson; an unknown key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "interval",
      "sessionDuration", "title", "description", "imageId", "version", "category",
      "availablePreferences", "id", "lastUpdatedMs")

  /**
   * Shared by duration and lastUpdatedMs; a JSON null for either is rejected with Moshi's
   * unexpectedNull error instead of being stored.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "duration")

  /**
   * Shared by the nine String fields from interval to id; a JSON null comes through as Kotlin
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "interval")

  /**
   * Filled by reflection the first time a JSON object lacks some parameter, then reused; volatile
   * makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Course>? = null

  /**
   * A capacity of 28 is the exact length of "GeneratedJsonAdapter(Course)".
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Course").append(')') }

  public override fun fromJson(reader: JsonReader): Course {
    var duration: Long = 0L
    // Each cleared bit marks a constructor parameter that was read from the JSON.
    var mask0 = -1
    var interval: String? = null
    var sessionDuration: String? = null
    var title: String? = null
    var description: String? = null
    var imageId: String? = null
    var version: String? = null
    var category: String? = null
    var availablePreferences: String? = null
    var id: String? = null
    // idSet separates a missing id key from an explicit null, so any present id key, even one with
    // a null value, overwrites the id the Course starts with.
    var idSet: Boolean = false
    var lastUpdatedMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          interval = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          sessionDuration = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          imageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          availablePreferences = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        // id and lastUpdatedMs are not constructor parameters, so they clear no mask bit and are
        // applied after construction.
        9 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        10 -> {
          lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "lastUpdatedMs", "lastUpdatedMs", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: Course
    // 0xfffffe00 has exactly the low nine bits cleared, meaning all nine parameters were read. For
    // example, {"duration":5,"title":"X"} clears only bits 0 and 3, which leaves 0xfffffff6, so
    // the else branch runs.
    if (mask0 == 0xfffffe00.toInt()) {
      result = Course(
        duration = duration,
        interval = interval,
        sessionDuration = sessionDuration,
        title = title,
        description = description,
        imageId = imageId,
        version = version,
        category = category,
        availablePreferences = availablePreferences
      )
    } else {
      // Some parameters are absent: the synthetic constructor fills in their defaults.
      val localConstructor: Constructor<Course> = this.constructorRef
          ?: Course::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask follows the arguments. Each bit still set makes the constructor ignore the passed
      // placeholder and use that parameter's default. The trailing null fills the
      // DefaultConstructorMarker slot.
      result = localConstructor.newInstance(
        duration,
        interval,
        sessionDuration,
        title,
        description,
        imageId,
        version,
        category,
        availablePreferences,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
    if (idSet) {
      result.id = id
    }
    // A missing key leaves the value the Course was built with.
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  /**
   * Every key is written, nulls included. A null Course is refused, so callers needing null output
   * wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Course?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("interval")
    nullableStringAdapter.toJson(writer, value_.interval)
    writer.name("sessionDuration")
    nullableStringAdapter.toJson(writer, value_.sessionDuration)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("imageId")
    nullableStringAdapter.toJson(writer, value_.imageId)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("availablePreferences")
    nullableStringAdapter.toJson(writer, value_.availablePreferences)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
