/*
 * Converts SurveyAnswer.SubjectiveAnswer to and from a JSON object with two string keys, question
 * and answer. While reading, each known key fills a nullable local, unknown keys are skipped, and
 * the object is built only after endObject, when a missing key raises an error. Writing emits both
 * keys in a fixed order.
 */
package com.lorberia.thrive.models.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // JsonReader options for 'SubjectiveAnswer'
 * val jsonReaderOptions = JsonReader.options {
 *   name("question")
 *   name("answer")
 * }
 * ```
 */
public class SurveyAnswer_SubjectiveAnswerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SurveyAnswer.SubjectiveAnswer>() {
  /**
   * selectName maps question to 0, answer to 1 and any other key to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("question", "answer")

  /**
   * Both fields are read and written through this one string adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "question")

  /**
   * 51 matches the final length: 21 for the prefix, 29 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("SurveyAnswer.SubjectiveAnswer").append(')') }

  override fun fromJson(reader: JsonReader): SurveyAnswer.SubjectiveAnswer {
    var question: String? = null
    var answer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The last occurrence of a duplicate key wins. An explicit null throws immediately.
        0 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
            "question", reader)
        1 -> answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is detected only here; for example, {} fails first on question.
    return SurveyAnswer.SubjectiveAnswer(
        question = question ?: throw Util.missingProperty("question", "question", reader),
        answer = answer ?: throw Util.missingProperty("answer", "answer", reader)
    )
  }

  /**
   * A null value is rejected, never written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SurveyAnswer.SubjectiveAnswer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // question is always written before answer.
    writer.beginObject()
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    writer.name("answer")
    stringAdapter.toJson(writer, value_.answer)
    writer.endObject()
  }
}
