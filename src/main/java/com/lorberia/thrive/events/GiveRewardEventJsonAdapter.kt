/*
 * Moshi adapter that writes a GiveRewardEvent as a JSON object with one key and reads it back,
 * passing the boolean itself to Moshi's Boolean adapter. Reading walks every key of the object,
 * matches each against the prebuilt options table by index and builds the event only after
 * endObject, so a missing or null reward throws instead of defaulting.
 */
package com.lorberia.thrive.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GiveRewardEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GiveRewardEvent>() {
  private val options = JsonReader.Options.of("reward")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "reward")

  override fun toJson(writer: JsonWriter, value: GiveRewardEvent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("reward")
    val reward = value.reward
    booleanAdapter.toJson(writer, reward)

    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): GiveRewardEvent {
    var reward: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated reward key overwrites the earlier one, so the last value wins.
        0 -> reward = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    return GiveRewardEvent(
      reward ?: throw Util.missingProperty("reward", "reward", reader)
    )
  }

  override fun toString(): String =
      buildString(37) { append("GeneratedJsonAdapter(").append("GiveRewardEvent").append(')') }
}
