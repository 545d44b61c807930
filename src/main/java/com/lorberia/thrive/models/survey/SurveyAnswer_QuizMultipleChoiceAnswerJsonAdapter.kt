/*
 * Converts SurveyAnswer.QuizMultipleChoiceAnswer to and from a JSON object whose key question
 * holds a string and whose key answers holds a list of strings, using Moshi adapters built once in
 * the constructor. fromJson fills one nullable local per key while scanning, skips any other key,
 * and builds the answer only after endObject. toJson writes both keys in a fixed order.
 */
package com.lorberia.thrive.models.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * // JsonReader options for 'QuizMultipleChoiceAnswer'
 * val jsonReaderOptions = JsonReader.options {
 *   name("question")
 *   name("answers")
 * }
 * ```
 */
public class SurveyAnswer_QuizMultipleChoiceAnswerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SurveyAnswer.QuizMultipleChoiceAnswer>() {
  /**
   * The position in this list is what selectName returns: 0 for question, 1 for answers, and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("question", "answers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "question")

  /**
   * Built from a parameterized List<String> type, so Moshi looks up an adapter for the element
   * type too.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
      "answers")

  /**
   * 59 is the builder's initial capacity and equals the full text length: 21 for the prefix, 37
   * for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("SurveyAnswer.QuizMultipleChoiceAnswer").append(')') }

  override fun fromJson(reader: JsonReader): SurveyAnswer.QuizMultipleChoiceAnswer {
    var question: String? = null
    var answers: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value. A JSON null under a known key throws at once
      // instead of counting as missing.
      when (reader.selectName(options)) {
        0 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
            "question", reader)
        1 -> answers = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answers",
            "answers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws here; for example, {"question":"Q"} fails on answers.
    return SurveyAnswer.QuizMultipleChoiceAnswer(
        question = question ?: throw Util.missingProperty("question", "question", reader),
        answers = answers ?: throw Util.missingProperty("answers", "answers", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SurveyAnswer.QuizMultipleChoiceAnswer?) {
    // The adapter never writes JSON null itself.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key order is fixed whatever order the input had.
    writer.beginObject()
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    writer.name("answers")
    listOfStringAdapter.toJson(writer, value_.answers)
    writer.endObject()
  }
}
