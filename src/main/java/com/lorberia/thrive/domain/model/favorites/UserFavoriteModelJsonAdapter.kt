/*
 * Converts UserFavoriteModel objects to and from JSON with Moshi. Reading gathers each known field
 * into a local. It then builds the model from uid, id and both task maps, throwing when a required
 * one is absent. lastUpdatedMs is assigned afterwards because it is not a constructor parameter.
 * Writing emits all five names in a fixed order.
 */
package com.lorberia.thrive.domain.model.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UserFavoriteModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserFavoriteModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "id", "articleTasks",
      "meditationTasks", "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * This one adapter, built for Map<String, FavoriteTask>, serves both articleTasks and
   * meditationTasks.
   */
  private val mutableMapOfStringFavoriteTaskAdapter: JsonAdapter<MutableMap<String, FavoriteTask>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, FavoriteTask::class.java), emptySet(),
      "articleTasks")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "lastUpdatedMs")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserFavoriteModel").append(')') }

  /**
   * A required field given as JSON null throws during reading through unexpectedNull, while one
   * that never appears throws after the object ends through missingProperty.
   */
  public override fun fromJson(reader: JsonReader): UserFavoriteModel {
    var uid: String? = null
    var id: String? = null
    var articleTasks: MutableMap<String, FavoriteTask>? = null
    var meditationTasks: MutableMap<String, FavoriteTask>? = null
    var lastUpdatedMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
        }
        1 -> {
          // An id given as JSON null and an absent id both reach the constructor as null.
          id = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          articleTasks = mutableMapOfStringFavoriteTaskAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("articleTasks", "articleTasks", reader)
        }
        3 -> {
          meditationTasks = mutableMapOfStringFavoriteTaskAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("meditationTasks", "meditationTasks", reader)
        }
        4 -> {
          lastUpdatedMs = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        }
        else -> { }
      }
    }
    reader.endObject()
    var result = UserFavoriteModel(
      uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
      id = id,
      articleTasks = articleTasks ?: throw Util.missingProperty("articleTasks", "articleTasks", reader),
      meditationTasks = meditationTasks ?: throw Util.missingProperty("meditationTasks", "meditationTasks",
          reader)
    )
    // lastUpdatedMs is overwritten only if it was read, so an absent value keeps the one the new
    // object already holds.
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  /**
   * Writes lastUpdatedMs next to the constructor fields, so fromJson can restore it on a round
   * trip, and a null id is passed to the nullable adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: UserFavoriteModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("articleTasks")
    mutableMapOfStringFavoriteTaskAdapter.toJson(writer, value_.articleTasks)
    writer.name("meditationTasks")
    mutableMapOfStringFavoriteTaskAdapter.toJson(writer, value_.meditationTasks)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
