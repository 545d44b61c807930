/*
 * Converts InteractionResponse to and from JSON with Moshi, using delegate adapters fetched once
 * from the Moshi instance at construction. fromJson accepts keys in any order and collects each
 * one into a local nullable variable. It then builds the object from the constructor fields.
 * Afterwards it assigns id and lastUpdatedMs, which are set on the result as properties rather
 * than passed to the constructor. toJson writes all seven keys in a fixed order.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class InteractionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InteractionResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match the when
   * branches 0 to 6 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("targetID", "answers", "uid",
      "extras", "createdAtMs", "id", "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetID")

  private val listOfAnswerAdapter: JsonAdapter<List<Answer>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Answer::class.java), emptySet(),
      "answers")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "createdAtMs")

  /**
   * id is the only field read and written through a nullable adapter, so a JSON null is accepted
   * for it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("InteractionResponse").append(')') }

  public override fun fromJson(reader: JsonReader): InteractionResponse {
    var targetID: String? = null
    var answers: List<Answer>? = null
    var uid: String? = null
    var extras: String? = null
    var createdAtMs: Long? = null
    var id: String? = null
    // idSet tells an explicit "id": null, which overwrites the existing id, apart from a missing
    // key, which keeps the id the object got on construction.
    var idSet: Boolean = false
    var lastUpdatedMs: Long? = null


    reader.beginObject() 
    while (reader.hasNext()) {
      // selectName returns the index of a known name, or -1 for an unknown name, which is then
      // skipped with its value.
      when (reader.selectName(options)) {
      0 -> {
          targetID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetID",
              "targetID", reader)
        }

      1 -> {
          answers = listOfAnswerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answers",
              "answers", reader)
        }

      2 -> {
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
        }

      3 -> {
          extras = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extras", "extras",
              reader)
        }

      4 -> {
          createdAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAtMs",
              "createdAtMs", reader)
        }

      5 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }

      6 -> {
          lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
              "lastUpdatedMs", reader)
        }

      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A required key that never appeared is reported here as a missing property, while a present
    // key with a null value has already thrown as an unexpected null.
    reader.endObject()
    val result = InteractionResponse(
        targetID = targetID ?: throw Util.missingProperty("targetID", "targetID", reader),
        answers = answers ?: throw Util.missingProperty("answers", "answers", reader),
        uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
        extras = extras ?: throw Util.missingProperty("extras", "extras", reader),
        createdAtMs = createdAtMs ?: System.currentTimeMillis()
    )
    return result.apply {
      this.id = if (idSet) id else this.id
      // lastUpdatedMs replaces the constructed value only when the key was present, because a null
      // value for it throws earlier.
      this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
    }
  }

  public override fun toJson(writer: JsonWriter, value_: InteractionResponse?) {
    // Null values are rejected instead of written, so callers that need them must wrap the adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("targetID")
    stringAdapter.toJson(writer, value_.targetID)
    writer.name("answers")
    listOfAnswerAdapter.toJson(writer, value_.answers)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("extras")
    stringAdapter.toJson(writer, value_.extras)
    writer.name("createdAtMs")
    longAdapter.toJson(writer, value_.createdAtMs)
    // A null id goes through nullValue, so whether the key then appears depends on the writer's
    // serializeNulls setting.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
