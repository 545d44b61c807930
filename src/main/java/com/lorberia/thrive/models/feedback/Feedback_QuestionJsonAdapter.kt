/*
 * Converts Feedback.Question to and from a JSON object holding four nullable strings, a nullable
 * list of Feedback.Choice and a non-null boolean, isRequired. fromJson reads keys in any order
 * into locals and clears one mask bit for each key seen. When all six were present it calls the
 * constructor directly; otherwise it invokes a defaults constructor found by reflection and cached
 * in constructorRef, passing the mask so missing keys take their declared defaults. toJson writes
 * all six keys in a fixed order using the same delegates.
 */
package com.lorberia.thrive.models.feedback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A {@code JsonAdapter} for {@link Feedback.Question}.
 */
internal class Feedback_QuestionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Feedback.Question>() {
  /**
   * Index order must match the when branches and mask bits in fromJson: choices is 3 and
   * isRequired is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "question",
      "questionType",
      "choices",
      "answer",
      "isRequired"
  )

  private val nullableStringAdapter: JsonAdapter<String?>
  private val nullableListOfChoiceAdapter: JsonAdapter<List<Feedback.Choice>?>
  /**
   * Obtained for the primitive boolean type; isRequired is the only property read without a
   * nullable adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean>

  @Volatile
  private var constructorRef: Constructor<Feedback.Question>? = null

  init {
    val emptySet = emptySet<Annotation>()
    nullableStringAdapter = moshi.adapter(
        String::class.java, emptySet, "id"
    )
    nullableListOfChoiceAdapter = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Feedback.Choice::class.java
        ),
        emptySet, "choices")
    booleanAdapter = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet, "isRequired"
    )
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("Feedback.Question").append(')')
  }

  override fun fromJson(reader: JsonReader): Feedback.Question {
    var id: String? = null
    var question: String? = null
    var questionType: String? = null
    var choices: List<Feedback.Choice>? = null
    var answer: String? = null
    // Starts as false only so the local has a value; when the key is missing, bit 5 stays set and
    // the defaults constructor ignores this argument in favour of the declared default.
    var isRequired: Boolean? = false
    // Each set bit marks a parameter not yet read from the JSON
    var mask0 = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          question = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          questionType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          choices = nullableListOfChoiceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          answer = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          // A null result becomes an exception naming isRequired and the reader's position, so the
          // non-null property can't receive null.
          isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isRequired", "isRequired", reader
          )
          mask0 = mask0 and 0xffffffdf.toInt()
        }

      }
    }
    reader.endObject()
    // The direct path is reached only when bit 5 was cleared, which happens only after a non-null
    // read, so the !! below cannot fail here.
    return if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Feedback.Question(
          id = id,
          question = question,
          questionType = questionType,
          choices = choices,
          answer = answer,
          isRequired = isRequired!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Feedback.Question> =
          this.constructorRef ?: Feedback.Question::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              List::class.java,
              String::class.java,
              Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // mask0 fills the bitmask parameter and null fills the marker slot; for example, JSON with
      // only id and question gives 0xfffffffc, leaving questionType, choices, answer and
      // isRequired at their defaults.
      localConstructor.newInstance(
          id,
          question,
          questionType,
          choices,
          answer,
          isRequired,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Feedback.Question?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("question")
    nullableStringAdapter.toJson(writer, value_.question)
    writer.name("questionType")
    nullableStringAdapter.toJson(writer, value_.questionType)
    writer.name("choices")
    nullableListOfChoiceAdapter.toJson(writer, value_.choices)
    writer.name("answer")
    nullableStringAdapter.toJson(writer, value_.answer)
    writer.name("isRequired")
    booleanAdapter.toJson(writer, value_.isRequired)
    writer.endObject()
  }
}
