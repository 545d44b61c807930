/*
 * Reads and writes a LockedMeditation as a JSON object with the keys journeyId, journeyRank,
 * taskId, offset and isFromGoals, using Moshi. fromJson matches each key through the options
 * table, hands the value to a per-type adapter, rejects explicit nulls and skips unknown keys.
 * Only isFromGoals is tracked in a bit mask. Whether it was present decides between calling the
 * constructor directly and reflectively calling the defaults constructor, so that the parameter's
 * declared default applies when the key is absent. That constructor is looked up once and cached
 * across calls, and toJson always writes all five keys.
 */
package com.lorberia.thrive.screens.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SubscriptionLaunchPoint_HomeScreen_LockedMeditationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionLaunchPoint.HomeScreen.LockedMeditation>() {
  /**
   * The index that selectName returns follows this order, so the when branches 0 to 4 in fromJson
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("journeyId", "journeyRank",
      "taskId", "offset", "isFromGoals")

  /**
   * Shared by journeyId and taskId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "journeyId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "journeyRank")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "offset")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFromGoals")

  /**
   * Caches the defaults constructor. If several first calls run at once, each may look it up, but
   * they all store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SubscriptionLaunchPoint.HomeScreen.LockedMeditation>? =
      null

  override fun toString(): String = "GeneratedJsonAdapter(SubscriptionLaunchPoint.HomeScreen.LockedMeditation)"

  override fun fromJson(reader: JsonReader): SubscriptionLaunchPoint.HomeScreen.LockedMeditation {
    // When bit 4 (0x10) is set, isFromGoals was absent and takes its default. Reading the key
    // clears that bit, which turns -1 into -17.
    var mask = -1
    reader.beginObject()
    var journeyId: String? = null
    var journeyRank: Long? = null
    var taskId: String? = null
    var offset: Int? = null
    // Placeholder only. When the key is absent, this value goes to the defaults constructor with
    // bit 4 still set, so it is ignored.
    var isFromGoals: Boolean? = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader on the next name.
          reader.skipValue()
        }
        0 -> {
          journeyId = stringAdapter.fromJson(reader)
          if (journeyId == null) {
            // A key that is present with a null value fails here with the JSON path. A key that is
            // missing is only checked after the object ends.
            throw Util.unexpectedNull("journeyId", "journeyId", reader)
          }
        }
        1 -> {
          journeyRank = longAdapter.fromJson(reader)
          if (journeyRank == null) {
            throw Util.unexpectedNull("journeyRank", "journeyRank", reader)
          }
        }
        2 -> {
          taskId = stringAdapter.fromJson(reader)
          if (taskId == null) {
            throw Util.unexpectedNull("taskId", "taskId", reader)
          }
        }
        3 -> {
          offset = intAdapter.fromJson(reader)
          if (offset == null) {
            throw Util.unexpectedNull("offset", "offset", reader)
          }
        }
        4 -> {
          isFromGoals = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isFromGoals", "isFromGoals", reader)
          // Mask-out this field so the constructor invocation below doesn't specify a value.
          mask = mask and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // -17 means only bit 4 was cleared, so isFromGoals was read. The required fields are still
    // checked for absence below.
    if (mask == -17) {
      // All parameters with reflection defaults are both present and non-null
      return SubscriptionLaunchPoint.HomeScreen.LockedMeditation(
        journeyId = journeyId ?:
            throw Util.missingProperty("journeyId", "journeyId", reader),
        journeyRank = journeyRank ?:
            throw Util.missingProperty("journeyRank", "journeyRank", reader),
        taskId = taskId ?:
            throw Util.missingProperty("taskId", "taskId", reader),
        offset = offset ?:
            throw Util.missingProperty("offset", "offset", reader),
        isFromGoals = isFromGoals as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SubscriptionLaunchPoint.HomeScreen.LockedMeditation> =
          this.constructorRef ?: SubscriptionLaunchPoint.HomeScreen.LockedMeditation::class.java.getDeclaredConstructor(
              String::class.java, Long::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The arguments must match the parameter list looked up above: the five fields, then mask,
      // then null for the marker. A missing required key still throws before the object is built.
      return localConstructor.newInstance(
            journeyId ?:
                throw Util.missingProperty("journeyId", "journeyId", reader),
            journeyRank ?:
                throw Util.missingProperty("journeyRank", "journeyRank", reader),
            taskId ?:
                throw Util.missingProperty("taskId", "taskId", reader),
            offset ?:
                throw Util.missingProperty("offset", "offset", reader),
            isFromGoals,
            mask,
            null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionLaunchPoint.HomeScreen.LockedMeditation?) {
    // Null is rejected here, so nullable values need the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including isFromGoals when it holds its default.
    writer.beginObject()
    writer.name("journeyId")
    stringAdapter.toJson(writer, value_.journeyId)
    writer.name("journeyRank")
    longAdapter.toJson(writer, value_.journeyRank)
    writer.name("taskId")
    stringAdapter.toJson(writer, value_.taskId)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("isFromGoals")
    booleanAdapter.toJson(writer, value_.isFromGoals)
    writer.endObject()
  }
}
