/*
 * Converts QuestionEntity to and from JSON objects for Moshi. It reads the six known keys in any
 * order and skips unknown ones. fromJson records which keys appeared in a bitmask. When all six
 * are present it calls the constructor directly; otherwise it passes the mask to the Kotlin
 * defaults constructor, which it finds by reflection once and then caches. toJson always writes
 * the six keys in a fixed order, and both directions share the three delegate adapters fetched
 * from the Moshi instance at construction.
 */
package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class QuestionEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuestionEntity>() {
  /**
   * The position of each name here is the value selectName returns and the mask bit that branch
   * clears, so reordering this list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "question", "helpText",
      "questionType", "choices", "required")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableListOfChoiceEntityAdapter: JsonAdapter<List<ChoiceEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChoiceEntity::class.java), emptySet(), "choices")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "required")

  /**
   * The constructor is looked up on the first object that is missing a key. Concurrent first calls
   * may each do the lookup, but they store equivalent constructors.
   */
  @Volatile
  private var constructorRef: Constructor<QuestionEntity>? = null

  /**
   * Capacity 36 is the exact length of the result: 21 for the prefix, 14 for the name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(")
      append("QuestionEntity")
      append(')')
    }

  public override fun fromJson(reader: JsonReader): QuestionEntity {
    var id: String? = null
    var question: String? = null
    var helpText: String? = null
    var questionType: String? = null
    var choices: List<ChoiceEntity>? = null
    var required: Boolean? = false
    // Every bit starts set and each key read clears its own bit, so bits still set at the end mark
    // parameters that were absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit JSON null for a non-null property fails here with the property name and
          // reader path, rather than being stored.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          question = stringAdapter.fromJson(reader)
          if (question == null) {
            throw Util.unexpectedNull("question", "question", reader)
          }
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          helpText = stringAdapter.fromJson(reader)
          if (helpText == null) {
            throw Util.unexpectedNull("helpText", "helpText", reader)
          }
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          questionType = stringAdapter.fromJson(reader)
          if (questionType == null) {
            throw Util.unexpectedNull("questionType", "questionType", reader)
          }
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          // choices is the only key here that may be null. An explicit null still clears its bit,
          // so null is passed instead of the default.
          choices = nullableListOfChoiceEntityAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          required = booleanAdapter.fromJson(reader)
          if (required == null) {
            throw Util.unexpectedNull("required", "required", reader)
          }
          mask0 = mask0 and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFC0 is -1 with bits 0 through 5 cleared, meaning all six keys were read. Example:
    // without choices and required the mask is 0xFFFFFFF0, so the reflective path runs.
    if (mask0 == 0xFFFFFFC0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return QuestionEntity(
          id = id!!,
          question = question!!,
          helpText = helpText!!,
          questionType = questionType!!,
          choices = choices,
          required = required!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<QuestionEntity> = this.constructorRef ?:
          QuestionEntity::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The two trailing arguments are the mask, whose set bits tell the constructor which
      // parameters to default, and null for the marker parameter.
      return localConstructor.newInstance(
          id,
          question,
          helpText,
          questionType,
          choices,
          required,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: QuestionEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when choices is null; whether that null appears in the output
    // depends on the writer's serialize-nulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    writer.name("helpText")
    stringAdapter.toJson(writer, value_.helpText)
    writer.name("questionType")
    stringAdapter.toJson(writer, value_.questionType)
    writer.name("choices")
    nullableListOfChoiceEntityAdapter.toJson(writer, value_.choices)
    writer.name("required")
    booleanAdapter.toJson(writer, value_.required)
    writer.endObject()
  }
}
