/*
 * Converts Habit to and from JSON objects with Moshi, using one key per constructor property.
 * fromJson reads keys in any order, skips unknown ones and records in a bit mask which properties
 * appeared. It then builds the Habit through the primary constructor, or, when some keys were
 * absent, through the Kotlin defaults constructor, which is found once by reflection and cached.
 * toJson writes the same seven names in the same order as the read options.
 */
package com.lorberia.thrive.models

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HabitJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Habit>() {
  /**
   * Each name's position here is the index selectName returns in fromJson, so the when branches
   * below must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("habitId", "habitName",
      "targetDurationMs", "remainingDurationMs", "rank", "lastUpdatedAt", "sessionId")

  /**
   * This one adapter serves habitId, habitName and sessionId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "habitId")

  /**
   * javaObjectType requests the boxed Long, so a JSON null reads as null rather than failing as a
   * primitive long would; targetDurationMs, remainingDurationMs and rank share it.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "targetDurationMs")

  private val nullableTimestampAdapter: JsonAdapter<Timestamp?> = moshi.adapter(Timestamp::class.java,
      emptySet(), "lastUpdatedAt")

  /**
   * Volatile so a constructor cached by one thread is visible to others; threads racing on the
   * first lookup just resolve it more than once.
   */
  @Volatile
  private var constructorRef: Constructor<Habit>? = null

  /**
   * The capacity 27 is exactly the length of "GeneratedJsonAdapter(Habit)".
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Habit").append(')')
  }

  override fun fromJson(reader: JsonReader): Habit {
      var habitId: String? = null
      var habitName: String? = null
      var targetDurationMs: Long? = null
      var remainingDurationMs: Long? = null
      var rank: Long? = null
      var lastUpdatedAt: Timestamp? = null
      var sessionId: String? = null
      // Each field that was read clears its bit in the mask
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // An unknown key has both its name and its value consumed, so the reader is left
                  // at the next key.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  habitId = nullableStringAdapter.fromJson(reader)
                  // A key that is present with a JSON null still clears its bit, so the null is
                  // passed as an explicit argument rather than as a default.
                  mask0 = mask0 and 0x0001.inv()
              }
              1 -> {
                  habitName = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x0002.inv()
              }
              2 -> {
                  targetDurationMs = nullableLongAdapter.fromJson(reader)
                  mask0 = mask0 and 0x0004.inv()
              }
              3 -> {
                  remainingDurationMs = nullableLongAdapter.fromJson(reader)
                  mask0 = mask0 and 0x0008.inv()
              }
              4 -> {
                  rank = nullableLongAdapter.fromJson(reader)
                  mask0 = mask0 and 0x0010.inv()
              }
              5 -> {
                  lastUpdatedAt = nullableTimestampAdapter.fromJson(reader)
                  mask0 = mask0 and 0x0020.inv()
              }
              6 -> {
                  sessionId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x0040.inv()
              }
          }
      }
      reader.endObject()
      // All seven fields present: call the primary constructor, otherwise the defaults constructor
      return if (mask0 == 0xffffff80.toInt()) {
          Habit(habitId, habitName, targetDurationMs, remainingDurationMs, rank, lastUpdatedAt,
              sessionId)
      } else {
          // The lookup matches the synthetic defaults constructor, whose parameters are the seven
          // property types followed by the int mask and the marker, which is passed as null.
          // Example: JSON holding only habitId and habitName leaves mask0 = 0xfffffffc, so the
          // other five properties take their default of null.
          val localConstructor = constructorRef ?: Habit::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
          Timestamp::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
          localConstructor.newInstance(habitId, habitName, targetDurationMs, remainingDurationMs,
          rank, lastUpdatedAt, sessionId, mask0, null)
      }
  }

  override fun toJson(writer: JsonWriter, value_: Habit?) {
      if (value_ == null) {
          // A null Habit is rejected here; writing a nullable value needs the adapter wrapped with
          // nullSafe().
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("habitId")
      nullableStringAdapter.toJson(writer, value_.habitId)
      writer.name("habitName")
      nullableStringAdapter.toJson(writer, value_.habitName)
      writer.name("targetDurationMs")
      nullableLongAdapter.toJson(writer, value_.targetDurationMs)
      writer.name("remainingDurationMs")
      nullableLongAdapter.toJson(writer, value_.remainingDurationMs)
      writer.name("rank")
      nullableLongAdapter.toJson(writer, value_.rank)
      writer.name("lastUpdatedAt")
      nullableTimestampAdapter.toJson(writer, value_.lastUpdatedAt)
      writer.name("sessionId")
      nullableStringAdapter.toJson(writer, value_.sessionId)
      writer.endObject()
  }
}
