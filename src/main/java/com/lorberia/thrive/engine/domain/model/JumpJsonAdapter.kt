/*
 * Converts Jump objects to and from JSON objects for Moshi, using one shared String delegate for
 * all four properties. fromJson collects each matched key into a local variable and skips unknown
 * keys. It builds the Jump only after the object closes, so key order in the input does not
 * matter. toJson writes the four keys in a fixed order.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JumpJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Jump>() {
  /**
   * Indexes 0 to 3 follow this order and must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("questionId", "choiceId", "operation", "jumpTo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "questionId")

  override fun fromJson(reader: JsonReader): Jump {
    var questionId: String? = null
    var choiceId: String? = null
    var operation: String? = null
    var jumpTo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          questionId = this.stringAdapter.fromJson(reader)
          // A present but null value fails at once; a repeated key simply overwrites the earlier
          // value.
          if (questionId == null) { throw Util.unexpectedNull("questionId", "questionId", reader) }
        }
        1 -> {
          choiceId = this.stringAdapter.fromJson(reader)
          if (choiceId == null) { throw Util.unexpectedNull("choiceId", "choiceId", reader) }
        }
        2 -> {
          operation = this.stringAdapter.fromJson(reader)
          if (operation == null) { throw Util.unexpectedNull("operation", "operation", reader) }
        }
        3 -> {
          jumpTo = this.stringAdapter.fromJson(reader)
          if (jumpTo == null) { throw Util.unexpectedNull("jumpTo", "jumpTo", reader) }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name is skipped before its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is required: any key never seen fails here with a JsonDataException that
    // names it.
    return Jump(
        questionId = questionId ?: throw Util.missingProperty("questionId", "questionId", reader),
        choiceId = choiceId ?: throw Util.missingProperty("choiceId", "choiceId", reader),
        operation = operation ?: throw Util.missingProperty("operation", "operation", reader),
        jumpTo = jumpTo ?: throw Util.missingProperty("jumpTo", "jumpTo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Jump?) {
    if (value_ == null) {
      // Null is rejected; callers that need null output must wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questionId")
    this.stringAdapter.toJson(writer, value_.questionId)
    writer.name("choiceId")
    this.stringAdapter.toJson(writer, value_.choiceId)
    writer.name("operation")
    this.stringAdapter.toJson(writer, value_.operation)
    writer.name("jumpTo")
    this.stringAdapter.toJson(writer, value_.jumpTo)
    writer.endObject()
  }

  /**
   * Capacity 26 equals the result length: 21 for the prefix, 4 for Jump, 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Jump").append(')')
  }
}
