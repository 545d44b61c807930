/*
 * Converts MeditationJourneyPreferences to and from JSON with the keys sounds, id and
 * lastUpdatedMs. Only sounds goes through the constructor; id and lastUpdatedMs are assigned to
 * the object after it is built. A bitmask records whether sounds arrived and so chooses between
 * the plain constructor and the one that supplies the default Sounds. The reflective constructor
 * is cached in constructorRef.
 */
package com.lorberia.thrive.models.preferences

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.preferences.JourneyPreferences.MeditationJourneyPreferences
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
public class JourneyPreferences_MeditationJourneyPreferencesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MeditationJourneyPreferences>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sounds", "id", "lastUpdatedMs")

  private val soundsAdapter: JsonAdapter<Sounds> = moshi.adapter(Sounds::class.java, emptySet(),
      "sounds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "lastUpdatedMs")

  @Volatile
  private var constructorRef: Constructor<MeditationJourneyPreferences>? = null

  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("JourneyPreferences.MeditationJourneyPreferences").append(')') }

  override fun fromJson(reader: JsonReader): MeditationJourneyPreferences {
    var sounds: Sounds? = null
    var id: String? = null
    var lastUpdatedMs: Long? = null
    var mask0 = -1
    // A flag is needed because id may be null: an explicit "id": null must still overwrite the
    // object's id, while an absent key must leave it as built.
    var idSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sounds = soundsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sounds", "sounds",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        2 -> {
          // This field is not tracked in mask0 because it is not a constructor parameter, and a
          // JSON null here throws.
          lastUpdatedMs = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only when reading sounds cleared bit 0. Otherwise the defaults
    // constructor receives -1 and builds Sounds() in place of the null.
    val result = if (mask0 == 0xfffffffe.toInt()) {
      MeditationJourneyPreferences(
        sounds = sounds!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          MeditationJourneyPreferences::class.java.getDeclaredConstructor(Sounds::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          sounds,
          mask0,
          null
      )
    }
    if (idSet) result.id = id
    // When the key is absent, the value the built object already holds is kept.
    result.lastUpdatedMs = lastUpdatedMs
        ?: result.lastUpdatedMs
    return result
  }

  override fun toJson(writer: JsonWriter, value_: MeditationJourneyPreferences?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sounds")
    soundsAdapter.toJson(writer, value_.sounds)
    writer.name("id")
    // Whether a null id is written or dropped depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
