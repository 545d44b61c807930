/*
 * Converts EventRecordEntity to and from JSON objects with Moshi. fromJson matches each key by its
 * index in the options list, skips unknown keys, and requires count while letting both timestamps
 * be absent or null. toJson writes the three keys in a fixed order.
 */
package com.lorberia.thrive.engine.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class EventRecordEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventRecordEntity>() {
  /**
   * Each name's position here is the branch number used in fromJson, so the two must stay in the
   * same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "lastOccurredAt", "firstOccurredAt")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "count")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java, emptySet(),
      "lastOccurredAt")

  @Suppress("DEPRECATION", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): EventRecordEntity {
    reader.beginObject()
    var count: Long? = null
    var lastOccurredAt: Long? = null
    var firstOccurredAt: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for count throws instead of falling back to the constructor default of 0.
        0 -> count = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
        1 -> lastOccurredAt = nullableLongAdapter.fromJson(reader)
        2 -> firstOccurredAt = nullableLongAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Absent timestamps are passed as null, so the constructor's 0 defaults never apply when
    // reading; for example {"count":3} gives lastOccurredAt = null and firstOccurredAt = null.
    return EventRecordEntity(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        lastOccurredAt = lastOccurredAt,
        firstOccurredAt = firstOccurredAt
        )
  }

  /**
   * A null value is rejected, so callers must wrap the adapter with nullSafe to write one.
   */
  override fun toJson(writer: JsonWriter, value_: EventRecordEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    longAdapter.toJson(writer, value_.count)
    writer.name("lastOccurredAt")
    nullableLongAdapter.toJson(writer, value_.lastOccurredAt)
    writer.name("firstOccurredAt")
    nullableLongAdapter.toJson(writer, value_.firstOccurredAt)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(EventRecordEntity)") }
}
