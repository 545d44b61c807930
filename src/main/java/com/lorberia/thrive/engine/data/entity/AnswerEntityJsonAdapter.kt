/*
 * Converts AnswerEntity to and from JSON with Moshi's streaming reader and writer. fromJson starts
 * from the data class defaults, replaces each value whose key appears, skips keys it does not
 * know, and builds the object after the closing brace. toJson always writes all three keys in a
 * fixed order.
 */
package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Reads and writes AnswerEntity; absent keys take the data class defaults, an explicit null is rejected. */
class AnswerEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerEntity>() {
  /**
   * The index selectName returns matches the when branches below: 0 is question, 1 is answer, 2 is
   * allChoices. Any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("question", "answer", "allChoices")

  /**
   * One String adapter serves both question and answer.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "question")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "allChoices")

  override fun fromJson(reader: JsonReader): AnswerEntity {
    var question = ""
    var answer = ""
    var allChoices: List<String> = listOf()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped together with their whole value, so extra fields in stored
          // JSON do not break the read.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null throws a JsonDataException that names the field, instead of replacing the
        // default.
        0 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question", "question", reader)
        1 -> answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer", reader)
        2 -> allChoices = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allChoices", "allChoices", reader)
      }
    }
    reader.endObject()
    // A key that appears twice keeps its last value. A missing key keeps the default set above.
    return AnswerEntity(question, answer, allChoices)
  }

  override fun toJson(writer: JsonWriter, value_: AnswerEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    writer.name("answer")
    stringAdapter.toJson(writer, value_.answer)
    writer.name("allChoices")
    listOfStringAdapter.toJson(writer, value_.allChoices)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AnswerEntity)"
}
