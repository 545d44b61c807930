/*
 * Converts Feedback.FeedbackMeta to and from a JSON object with six keys: five strings and one
 * list of Feedback.Question. Reading walks the object once. Each recognised key's value goes into
 * a local, and that key's bit in a mask is cleared. Once the object closes, the mask chooses
 * between the plain constructor and a defaults-aware constructor, which is found by reflection and
 * cached in constructorRef. Writing emits the same six keys in a fixed order through the same two
 * delegate adapters, so both directions share one field layout.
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
 * A {@code JsonAdapter} for {@link Feedback.FeedbackMeta}.
 */
internal class Feedback_FeedbackMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Feedback.FeedbackMeta>() {
  /**
   * Each name's position here is the index selectName returns, and fromJson's when branches and
   * mask bits follow that order: index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "title",
      "taskId",
      "taskTitle",
      "subscriber",
      "questions"
  )

  private val nullableStringAdapter: JsonAdapter<String?>
  /**
   * Delegate for the questions list; each element is converted by whatever adapter the Moshi
   * instance supplies for Feedback.Question.
   */
  private val nullableArrayListOfQuestionAdapter: JsonAdapter<ArrayList<Feedback.Question>?>

  @Volatile
  private var constructorRef: Constructor<Feedback.FeedbackMeta>? = null

  init {
    val emptySet = emptySet<Annotation>()
    nullableStringAdapter = moshi.adapter(
        String::class.java, emptySet, "id"
    )
    nullableArrayListOfQuestionAdapter = moshi.adapter(
        Types.newParameterizedType(
            ArrayList::class.java, Feedback.Question::class.java
        ),
        emptySet, "questions")
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("Feedback.FeedbackMeta").append(')')
  }

  override fun fromJson(reader: JsonReader): Feedback.FeedbackMeta {
    var id: String? = null
    var title: String? = null
    var taskId: String? = null
    var taskTitle: String? = null
    var subscriber: String? = null
    var questions: ArrayList<Feedback.Question>? = null
    // Each set bit marks a parameter not yet read from the JSON
    var mask0 = -1
    reader.beginObject()

    while (reader.hasNext()) {
      // An unknown key returns -1, and both its name and value are skipped, so extra fields are
      // ignored; a repeated key overwrites the earlier value and clears the same bit again.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so null reaches the constructor instead of
          // the property's default.
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          taskId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          taskTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          subscriber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          questions = nullableArrayListOfQuestionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

      }
    }
    reader.endObject()
    // Reading all six keys clears only the low six bits, giving 0xffffffc0. If only id and title
    // arrive, the mask is 0xfffffffc, so the reflective branch runs and bits 2 to 5 tell the
    // constructor to use defaults for taskId, taskTitle, subscriber and questions.
    return if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Feedback.FeedbackMeta(
          id = id,
          title = title,
          taskId = taskId,
          taskTitle = taskTitle,
          subscriber = subscriber,
          questions = questions
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Feedback.FeedbackMeta> =
          this.constructorRef ?: Feedback.FeedbackMeta::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              ArrayList::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          title,
          taskId,
          taskTitle,
          subscriber,
          questions,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Feedback.FeedbackMeta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("taskId")
    nullableStringAdapter.toJson(writer, value_.taskId)
    writer.name("taskTitle")
    nullableStringAdapter.toJson(writer, value_.taskTitle)
    writer.name("subscriber")
    nullableStringAdapter.toJson(writer, value_.subscriber)
    writer.name("questions")
    nullableArrayListOfQuestionAdapter.toJson(writer, value_.questions)
    writer.endObject()
  }
}
