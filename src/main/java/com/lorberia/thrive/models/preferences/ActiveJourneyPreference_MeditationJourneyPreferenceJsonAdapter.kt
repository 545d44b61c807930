/*
 * Reads and writes MeditationJourneyPreference as a JSON object with one key, "sounds", and hands
 * the nested value to the Sounds adapter obtained from Moshi. fromJson records in a bitmask
 * whether "sounds" appeared. If it did, it calls the constructor directly. Otherwise it uses a
 * reflectively found constructor that takes the mask, and caches that constructor in a volatile
 * field after the first lookup. toJson always writes the key.
 */
package com.lorberia.thrive.models.preferences

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.preferences.ActiveJourneyPreference.MeditationJourneyPreference
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class ActiveJourneyPreference_MeditationJourneyPreferenceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MeditationJourneyPreference>() {
  /**
   * selectName returns 0 for "sounds"; any other name gives -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sounds")

  private val soundsAdapter: JsonAdapter<Sounds> = moshi.adapter<Sounds>(Sounds::class.java,
      emptySet(), "sounds")

  @Volatile
  private var constructorRef: Constructor<MeditationJourneyPreference>? = null

  override fun fromJson(reader: JsonReader): MeditationJourneyPreference {
    reader.beginObject()
    var sounds: Sounds? = null
    // Bit 0 stays set while sounds is unread: {} leaves -1, {"sounds":{...}} leaves 0xfffffffe.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sounds = soundsAdapter.fromJson(reader)
          // An explicit JSON null is rejected rather than treated as an absent key.
          if (sounds == null) {
              throw Util.unexpectedNull("sounds", "sounds", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return MeditationJourneyPreference(
        sounds = sounds as Sounds
      )
    } else {
      // Reached only when sounds was absent, so null is passed for it with its mask bit still set.
      val localConstructor: Constructor<MeditationJourneyPreference> = this.constructorRef
          ?: MeditationJourneyPreference::class.java.getDeclaredConstructor(Sounds::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          sounds,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MeditationJourneyPreference?) {
    // Nulls must be handled by a nullSafe wrapper, not by this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sounds")
    soundsAdapter.toJson(writer, value_.sounds)
    writer.endObject()
  }

  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("ActiveJourneyPreference.MeditationJourneyPreference").append(')')
  }
}
