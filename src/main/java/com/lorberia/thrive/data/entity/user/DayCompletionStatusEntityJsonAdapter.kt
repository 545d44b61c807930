/*
 * Reads and writes DayCompletionStatusEntity as a JSON object with status, id and lastUpdatedMs.
 * Only status goes through the constructor. id and lastUpdatedMs are assigned onto the built
 * object after parsing, and only when the JSON supplied them, so otherwise the object keeps its
 * own values.
 */
package com.lorberia.thrive.data.entity.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DayCompletionStatusEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DayCompletionStatusEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "id", "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastUpdatedMs")

  override fun fromJson(reader: JsonReader): DayCompletionStatusEntity {
    var status: String? = null
    var id: String? = null
    var lastUpdatedMs: Long? = null
    reader.beginObject()
    // Tracks whether the id name appeared, because a JSON null id is a real value to assign, while
    // an absent id must leave the object's id untouched.
    var idIsSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          idIsSet = true
        }
        2 -> lastUpdatedMs = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = DayCompletionStatusEntity(
        status ?: throw Util.missingProperty("status", "status", reader)
    )
    result.apply {
      if (idIsSet) this.id = id
      // A JSON null lastUpdatedMs was rejected during the scan, so null here only means the name
      // was absent.
      this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
    }
    return result}

  override fun toJson(writer: JsonWriter, value_: DayCompletionStatusEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DayCompletionStatusEntity)"
}
