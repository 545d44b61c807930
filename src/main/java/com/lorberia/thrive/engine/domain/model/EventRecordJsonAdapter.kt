/*
 * Converts EventRecord objects to and from JSON objects with keys count, lastOccurredAt,
 * firstOccurredAt, id and lastUpdatedMs. fromJson reads values into nullable locals and requires
 * the three constructor Longs. It builds the record, then assigns id and lastUpdatedMs, which are
 * not constructor parameters. toJson writes all five keys in that same order.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EventRecordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventRecord>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "lastOccurredAt",
      "firstOccurredAt", "id", "lastUpdatedMs")

  /**
   * One Long adapter serves count, both timestamps and lastUpdatedMs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  public override fun fromJson(reader: JsonReader): EventRecord {
    var count: Long? = null
    var lastOccurredAt: Long? = null
    var firstOccurredAt: Long? = null
    var id: String? = null
    var idSet = false
    var lastUpdatedMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here through Util.unexpectedNull, while a key that is
        // absent altogether is caught later by Util.missingProperty. A repeated key keeps its last
        // value.
        0 -> count = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        1 -> lastOccurredAt = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastOccurredAt", "lastOccurredAt", reader)
        2 -> firstOccurredAt = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("firstOccurredAt", "firstOccurredAt", reader)
        // idSet separates an explicit null id, which is assigned, from an absent key, which leaves
        // id as the constructor left it.
        3 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        4 -> lastUpdatedMs = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Unlike Event, no constructor defaults are used here: each of the three values must be
    // present or reading fails.
    return EventRecord(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        lastOccurredAt = lastOccurredAt ?: throw Util.missingProperty("lastOccurredAt",
            "lastOccurredAt", reader),
        firstOccurredAt = firstOccurredAt ?: throw Util.missingProperty("firstOccurredAt",
            "firstOccurredAt", reader)
    ).apply {
      if (idSet) {
        this.id = id
      }
      // When lastUpdatedMs is absent, the value already on the new record is kept.
      this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
    }
  }

  public override fun toJson(writer: JsonWriter, value: EventRecord?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    longAdapter.toJson(writer, value.count)
    writer.name("lastOccurredAt")
    longAdapter.toJson(writer, value.lastOccurredAt)
    writer.name("firstOccurredAt")
    longAdapter.toJson(writer, value.firstOccurredAt)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value.lastUpdatedMs)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length: 21 for the prefix, 11 for EventRecord and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("EventRecord").append(')') }
}
