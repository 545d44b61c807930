/*
 * Converts between JSON objects and InteractionTemplateEntity with Moshi, reading nine named
 * fields and writing them back in the same order. fromJson collects values into locals and records
 * in a bitmask which of the seven constructor arguments appeared. It then calls the constructor
 * directly or goes through the cached synthetic default-argument constructor, and assigns id and
 * lastUpdatedMs on the built object afterwards. The delegate adapters are fetched once from Moshi
 * at construction and reused in both directions.
 */
package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InteractionTemplateEntityJsonAdapter(moshi: Moshi) : JsonAdapter<InteractionTemplateEntity>() {
  /**
   * selectName returns a key's position in this list, so this order fixes the branch numbers in
   * fromJson; the first seven keys are the constructor arguments and map to bits 0 to 6 of the
   * mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("targetID", "title", "subTitle",
      "eventType", "questions", "jumps", "type", "id", "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "targetID")

  private val listOfQuestionEntityAdapter: JsonAdapter<List<QuestionEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionEntity::class.java), emptySet(), "questions")

  private val listOfJumpEntityAdapter: JsonAdapter<List<JumpEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, JumpEntity::class.java), emptySet(), "jumps")

  /**
   * Values read through this adapter are not null-checked in fromJson, unlike every other field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "lastUpdatedMs")

  @Volatile
  private var constructorRef: Constructor<InteractionTemplateEntity>? = null

  override fun fromJson(reader: JsonReader): InteractionTemplateEntity {
    var result: InteractionTemplateEntity? = null
    // All 32 bits start set; reading a constructor argument clears its bit, so a bit still set
    // marks an argument missing from the JSON.
    var mask0 = -1
    var id: String? = null
    // Separates an absent id from an explicit JSON null, since both leave id null.
    var idSet = false
    reader.beginObject()
    var targetID: String? = null
    var title: String? = null
    var subTitle: String? = null
    var eventType: String? = null
    var questions: List<QuestionEntity>? = null
    var jumps: List<JumpEntity>? = null
    var type: String? = null
    var lastUpdatedMs: Long? = null
    while (reader.hasNext()) {
      // Unknown keys (-1) are skipped together with their values; a known key whose value is JSON
      // null throws, except for id.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          targetID = stringAdapter.fromJson(reader)
          if (targetID == null) {
            throw Util.unexpectedNull("targetID", "targetID", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          subTitle = stringAdapter.fromJson(reader)
          if (subTitle == null) {
            throw Util.unexpectedNull("subTitle", "subTitle", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          eventType = stringAdapter.fromJson(reader)
          if (eventType == null) {
            throw Util.unexpectedNull("eventType", "eventType", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          questions = listOfQuestionEntityAdapter.fromJson(reader)
          if (questions == null) {
            throw Util.unexpectedNull("questions", "questions", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          jumps = listOfJumpEntityAdapter.fromJson(reader)
          if (jumps == null) {
            throw Util.unexpectedNull("jumps", "jumps", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // The id is not a constructor parameter; it is applied after construction
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        8 -> {
          lastUpdatedMs = longAdapter.fromJson(reader)
          if (lastUpdatedMs == null) {
            throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
          }
        }
      }
    }
    reader.endObject()
    // 0xffffff80 means bits 0 to 6 are all clear, so all seven arguments arrived. Example: JSON
    // lacking only "title" leaves bit 1 set, giving 0xffffff82, which takes the else branch.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      result = InteractionTemplateEntity(
          targetID as String,
          title as String,
          subTitle as String,
          eventType as String,
          questions as MutableList<QuestionEntity>,
          jumps as MutableList<JumpEntity>,
          type as String
      )
    } else {
      // Kotlin's synthetic constructor takes the same arguments plus the int mask and a marker,
      // and uses the declared default for each argument whose bit is still set; the null locals
      // passed in those positions are ignored.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InteractionTemplateEntity> =
          this.constructorRef ?: InteractionTemplateEntity::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      result = localConstructor.newInstance(
          targetID,
          title,
          subTitle,
          eventType,
          questions,
          jumps,
          type,
          mask0,
          null
      )
    }
    // Set the ID here if it was present in the JSON
    if (idSet) {
      // When the key appeared, this overwrites the constructed id even with null; when it was
      // absent, the constructor's value stays.
      result.id = id
    }
    // Keep the constructed value when lastUpdatedMs was absent from the JSON
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  /**
   * Writes every field, id included, in the order of options, so its output read back by fromJson
   * has all seven arguments and takes the direct-constructor path; a null value throws instead of
   * writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: InteractionTemplateEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("targetID")
    stringAdapter.toJson(writer, value_.targetID)

    writer.name("title")
    stringAdapter.toJson(writer, value_.title)

    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)

    writer.name("eventType")
    stringAdapter.toJson(writer, value_.eventType)

    writer.name("questions")
    listOfQuestionEntityAdapter.toJson(writer, value_.questions)

    writer.name("jumps")
    listOfJumpEntityAdapter.toJson(writer, value_.jumps)

    writer.name("type")
    stringAdapter.toJson(writer, value_.type)

    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)

    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)

    writer.endObject()
  }

  /**
   * 47 is the exact length of "GeneratedJsonAdapter(InteractionTemplateEntity)": 21 + 25 + 1.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("InteractionTemplateEntity").append(')')
  }
}
