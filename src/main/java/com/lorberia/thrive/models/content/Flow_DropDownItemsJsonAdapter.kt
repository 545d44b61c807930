/*
 * Converts Flow.DropDownItems to and from a JSON object with two required string fields, "title"
 * and "description", using one Moshi String adapter for both. fromJson matches each name against a
 * fixed options table and builds the value only after the whole object is read. toJson writes the
 * same two names in a fixed order, so its output read back by fromJson gives an equal value.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.content.Flow.DropDownItems

class Flow_DropDownItemsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DropDownItems>() {
  /**
   * The order of names matters: selectName returns 0 for "title" and 1 for "description", and the
   * branches in fromJson rely on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun fromJson(reader: JsonReader): DropDownItems {
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here through unexpectedNull. A repeated key simply overwrites the
        // earlier value.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> description = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are detected only after endObject, so an object without "description" fails
    // through missingProperty instead of getting any default.
    return DropDownItems(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DropDownItems?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact length of the result: 21 prefix characters, 18 for the type name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Flow.DropDownItems").append(')') }
}
