/*
 * Reads and writes InteractionResponseEntity as JSON through Moshi, covering its five constructor
 * fields and the id and lastUpdatedMs properties that are assigned after construction. fromJson
 * gathers each recognized key into a local and skips unknown keys. Once the object ends, it builds
 * the entity and then applies id and lastUpdatedMs to it. toJson writes all seven keys in a fixed
 * order.
 */
package com.lorberia.thrive.engine.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class InteractionResponseEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InteractionResponseEntity>() {
  /**
   * Each name's position is its branch number in fromJson, so reordering here must be mirrored
   * there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("targetID", "answers", "uid",
      "extras", "createdAtMs", "id", "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetID")

  private val listOfAnswerEntityAdapter: JsonAdapter<List<AnswerEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AnswerEntity::class.java), emptySet(), "answers")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "createdAtMs")

  /**
   * Unlike the other strings, id accepts a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Suppress("DEPRECATION", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): InteractionResponseEntity {
    reader.beginObject()
    var targetID: String? = null
    var answers: List<AnswerEntity>? = null
    var uid: String? = null
    var extras: String? = null
    var createdAtMs: Long? = null
    var lastUpdatedMs: Long? = null
    var id: String? = null
    // Records whether the id key appeared at all, so an explicit null can be told apart from an
    // absent key.
    var idSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for any required string, the list or a long throws at once with the field's
        // name.
        0 -> targetID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetID", "targetID",
            reader)
        1 -> answers = listOfAnswerEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answers",
            "answers", reader)
        2 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
        3 -> extras = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extras", "extras", reader)
        4 -> createdAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs",
            reader)
        5 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        // lastUpdatedMs must be non-null when present, but it may be missing.
        6 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
            "lastUpdatedMs", reader)
      }
    }
    reader.endObject()
    // If any of the five constructor fields was never seen, this throws before an entity exists.
    val result = InteractionResponseEntity(
        targetID = targetID ?: throw Util.missingProperty("targetID", "targetID", reader),
        answers = answers ?: throw Util.missingProperty("answers", "answers", reader),
        uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
        extras = extras ?: throw Util.missingProperty("extras", "extras", reader),
        createdAtMs = createdAtMs ?: throw Util.missingProperty("createdAtMs", "createdAtMs", reader)
        )
    // Only a present id key overwrites the entity's id; {"id":null} sets it to null, while an
    // absent key leaves the value set during construction.
    if(idSet) {
      result.id = id
    }
    // A missing lastUpdatedMs keeps whatever value the entity got on construction.
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  override fun toJson(writer: JsonWriter, value_: InteractionResponseEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("targetID")
    stringAdapter.toJson(writer, value_.targetID)
    writer.name("answers")
    listOfAnswerEntityAdapter.toJson(writer, value_.answers)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("extras")
    stringAdapter.toJson(writer, value_.extras)
    writer.name("createdAtMs")
    longAdapter.toJson(writer, value_.createdAtMs)
    // id and lastUpdatedMs are written even though they are not constructor parameters, so
    // fromJson can restore them.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(InteractionResponseEntity)") }
}
