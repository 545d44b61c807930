/*
 * Converts between JSON objects and JumpEntity with Moshi, using one shared String adapter for all
 * four fields. fromJson clears a mask bit for each field it reads. When all four arrived it calls
 * the constructor directly; otherwise it uses the cached synthetic default constructor, so missing
 * fields get their empty-string defaults. toJson writes the same four keys in the same order.
 */
package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JumpEntityJsonAdapter(moshi: Moshi) : JsonAdapter<JumpEntity>() {
  /**
   * This key order gives selectName's indices 0 to 3, which are also the bit positions cleared in
   * mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("questionId", "choiceId",
      "operation", "jumpTo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "questionId")

  @Volatile
  private var constructorRef: Constructor<JumpEntity>? = null

  override fun fromJson(reader: JsonReader): JumpEntity {
    var result: JumpEntity? = null
    var mask0 = -1
    reader.beginObject()
    var questionId: String? = null
    var choiceId: String? = null
    var operation: String? = null
    var jumpTo: String? = null
    while (reader.hasNext()) {
      // Unknown keys are skipped with their values; a key repeated in the JSON overwrites the
      // earlier value and clears the same bit again; a null value throws.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          questionId = stringAdapter.fromJson(reader)
          if (questionId == null) {
            throw Util.unexpectedNull("questionId", "questionId", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          choiceId = stringAdapter.fromJson(reader)
          if (choiceId == null) {
            throw Util.unexpectedNull("choiceId", "choiceId", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          operation = stringAdapter.fromJson(reader)
          if (operation == null) {
            throw Util.unexpectedNull("operation", "operation", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          jumpTo = stringAdapter.fromJson(reader)
          if (jumpTo == null) {
            throw Util.unexpectedNull("jumpTo", "jumpTo", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are clear. Example: {"questionId":"q1"} clears only bit 0,
    // leaving 0xfffffffe, so the other three fields take their defaults through the reflective
    // path.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      result = JumpEntity(
          questionId as String,
          choiceId as String,
          operation as String,
          jumpTo as String
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<JumpEntity> =
          this.constructorRef ?: JumpEntity::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caching the lookup lets later partial objects skip reflection; the field is volatile
            // so other threads see the stored constructor.
            this.constructorRef = it
          }
      result = localConstructor.newInstance(
          questionId,
          choiceId,
          operation,
          jumpTo,
          mask0,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: JumpEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questionId")
    stringAdapter.toJson(writer, value_.questionId)

    writer.name("choiceId")
    stringAdapter.toJson(writer, value_.choiceId)

    writer.name("operation")
    stringAdapter.toJson(writer, value_.operation)

    writer.name("jumpTo")
    stringAdapter.toJson(writer, value_.jumpTo)

    writer.endObject()
  }

  /**
   * 32 is the exact length of "GeneratedJsonAdapter(JumpEntity)": 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("JumpEntity").append(')')
  }
}
