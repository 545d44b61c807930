/*
 * Converts Content to and from a JSON object with Moshi, covering its two own strings plus the
 * inherited id and lastUpdatedMs. Reading matches each key against a fixed option list and
 * collects the values in locals. It then builds the object and sets the inherited fields
 * afterwards, since the constructor takes only the two strings. Writing always emits all four keys
 * in a fixed order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Content>() {
  /**
   * The option indexes 0 to 3 select the branches in fromJson, so this order must stay in step
   * with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "referenceId", "id",
      "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "lastUpdatedMs")

  override fun fromJson(reader: JsonReader): Content {
    var content: String? = null
    var referenceId: String? = null
    var id: String? = null
    // idSet tells an absent id, which keeps the default, apart from an explicit null, which
    // overwrites it.
    var idSet: Boolean = false
    var lastUpdatedMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null content or referenceId fails the read, while an absent one becomes an
        // empty string.
        0 -> content = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("content", "content", reader)
        1 -> referenceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("referenceId", "referenceId", reader)
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        3 -> lastUpdatedMs = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = Content(
      content = content ?: "",
      referenceId = referenceId ?: ""
    )
    if (idSet) {
      result.id = id
    }
    // A missing lastUpdatedMs keeps whatever default the new object already holds.
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Content?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("referenceId")
    stringAdapter.toJson(writer, value_.referenceId)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Content").append(')') }
}
