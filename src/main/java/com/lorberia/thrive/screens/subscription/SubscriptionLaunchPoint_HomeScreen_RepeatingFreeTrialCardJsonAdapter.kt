/*
 * Reads and writes a RepeatingFreeTrialCard as a JSON object whose only known key is offset,
 * through an Int adapter. fromJson skips unknown keys. It fails on a null offset as soon as that
 * value is read, and on a missing offset after the object closes. toJson always writes offset.
 */
package com.lorberia.thrive.screens.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscriptionLaunchPoint_HomeScreen_RepeatingFreeTrialCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionLaunchPoint.HomeScreen.RepeatingFreeTrialCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offset")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "offset")

  override fun toString(): String =
      "GeneratedJsonAdapter(SubscriptionLaunchPoint.HomeScreen.RepeatingFreeTrialCard)"

  override fun fromJson(reader: JsonReader):
      SubscriptionLaunchPoint.HomeScreen.RepeatingFreeTrialCard {
    reader.beginObject()
    var offset: Int? = null
    while (reader.hasNext()) {
      // selectName gives 0 for offset and -1 for any other key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          offset = intAdapter.fromJson(reader)
          // An explicit null fails here. A missing key is caught after endObject.
          if (offset == null) {
            throw Util.unexpectedNull("offset", "offset", reader)
          }
        }
      }
    }
    reader.endObject()
    return SubscriptionLaunchPoint.HomeScreen.RepeatingFreeTrialCard(
      offset = offset ?: throw Util.missingProperty("offset", "offset", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: SubscriptionLaunchPoint.HomeScreen.RepeatingFreeTrialCard?) {
    // The caller must wrap nullable values with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.endObject()
  }
}
