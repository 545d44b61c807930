/*
 * Converts EventEntity to and from JSON, including the id and lastUpdatedMs it inherits from
 * BaseEntity. fromJson reads every key first and builds the object from events and uid. It then
 * sets the inherited fields on the result, because they are not constructor parameters. idSet, and
 * a lastUpdatedMs still null, mark keys that never appeared, so the base class defaults stay in
 * place for them.
 */
package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes EventEntity with the id and lastUpdatedMs of its base; absent keys keep the defaults, an
 * explicit null is rejected except for id.
 */
class EventEntityJsonAdapter(moshi: Moshi) : JsonAdapter<EventEntity>() {
  /**
   * The index order is 0 for events, 1 for uid, 2 for id and 3 for lastUpdatedMs, matching the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events", "uid", "id", "lastUpdatedMs")

  /**
   * Map keys are event names. Each value is read through whatever EventRecordEntity adapter moshi
   * provides.
   */
  private val mapOfEventRecordAdapter: JsonAdapter<Map<String, EventRecordEntity>> = moshi.adapter(
      Types.newParameterizedType(Map::class.java, String::class.java, EventRecordEntity::class.java), emptySet(), "events")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

  /**
   * id takes a nullable adapter, so {"id": null} is accepted and sets id to null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "lastUpdatedMs")

  override fun fromJson(reader: JsonReader): EventEntity {
    var events: Map<String, EventRecordEntity> = hashMapOf()
    var uid = ""
    var id: String? = null
    // idSet separates "id": null, which sets id to null, from a missing id key, which keeps the
    // base default.
    var idSet = false
    // This stays null only when the key was never read, because a null from the adapter throws
    // below.
    var lastUpdatedMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> events = mapOfEventRecordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events", reader)
        1 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        3 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
      }
    }
    reader.endObject()
    val result = EventEntity(events, uid)
    // Example: {"uid": "u"} leaves id at its base value, while {"uid": "u", "id": null} clears it.
    if (idSet) result.id = id
    // The Elvis keeps BaseEntity's own lastUpdatedMs when the key was absent.
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  override fun toJson(writer: JsonWriter, value_: EventEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    mapOfEventRecordAdapter.toJson(writer, value_.events)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("id")
    // id is written even when it is null, through the nullable adapter.
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EventEntity)"
}
