/*
 * Reads and writes a PathCard as a JSON object with the single key pathName. fromJson skips keys
 * it does not know and rejects a null pathName while reading. It rejects a missing pathName once
 * the object ends, then builds the card. toJson writes pathName in a one-key object.
 */
package com.lorberia.thrive.screens.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscriptionLaunchPoint_PathsScreen_PathCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionLaunchPoint.PathsScreen.PathCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pathName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pathName")

  override fun toString(): String = "GeneratedJsonAdapter(SubscriptionLaunchPoint.PathsScreen.PathCard)"

  override fun fromJson(reader: JsonReader): SubscriptionLaunchPoint.PathsScreen.PathCard {
    reader.beginObject()
    var pathName: String? = null
    while (reader.hasNext()) {
      // Index 0 is pathName, and -1 marks an unrecognised key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          pathName = stringAdapter.fromJson(reader)
          if (pathName == null) {
            throw Util.unexpectedNull("pathName", "pathName", reader)
          }
        }
      }
    }
    reader.endObject()
    // If pathName appears more than once, the last value read is kept.
    return SubscriptionLaunchPoint.PathsScreen.PathCard(
      pathName = pathName ?: throw Util.missingProperty("pathName", "pathName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionLaunchPoint.PathsScreen.PathCard?) {
    // Null is refused, so nullable use needs the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pathName")
    stringAdapter.toJson(writer, value_.pathName)
    writer.endObject()
  }
}
