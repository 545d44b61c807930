/*
 * Reads and writes BackgroundSounds as JSON, covering its voices and sounds lists plus the id and
 * lastUpdatedMs fields from BaseEntity. fromJson first builds the object. It uses the plain
 * constructor when both lists appeared, and otherwise a cached reflective constructor that takes a
 * bitmask of absent parameters. It then assigns id and lastUpdatedMs on the result, because they
 * are not constructor parameters. toJson emits all four keys in a fixed order.
 */
package com.lorberia.thrive.models.preferences

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.Voice
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class BackgroundSoundsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BackgroundSounds>() {
  /**
   * selectName returns 0 to 3 in this order, matching the branches below; unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("voices", "sounds", "id",
      "lastUpdatedMs")

  private val nullableListOfVoiceAdapter: JsonAdapter<List<Voice>?> = moshi.adapter<List<Voice>?>(Types.newParameterizedType(List::class.java, Voice::class.java),
      emptySet(), "voices")

  private val nullableListOfSoundAdapter: JsonAdapter<List<Sound>?> = moshi.adapter<List<Sound>?>(Types.newParameterizedType(List::class.java, Sound::class.java),
      emptySet(), "sounds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "lastUpdatedMs")

  @Volatile
  private var constructorRef: Constructor<BackgroundSounds>? = null

  override fun fromJson(reader: JsonReader): BackgroundSounds {
    var voices: List<Voice>? = null
    var sounds: List<Sound>? = null
    reader.beginObject()
    var id: String? = null
    // Separates an absent id, which keeps the entity's own value, from an explicit null, which
    // overwrites it.
    var idSet: Boolean = false
    var lastUpdatedMs: Long? = null
    // Bit 0 tracks voices and bit 1 sounds; a bit is cleared once its key is read, even if the
    // value is null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          voices = nullableListOfVoiceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sounds = nullableListOfSoundAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        3 -> {
          lastUpdatedMs = longAdapter.fromJson(reader)
          // lastUpdatedMs may be absent but may not be JSON null.
          if (lastUpdatedMs == null) {
              throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared: {"voices":[],"sounds":null} takes this path, while
    // {"voices":[]} leaves 0xfffffffd and takes the reflective one.
    var result: BackgroundSounds = if (mask0 == 0xfffffffc.toInt()) {
      BackgroundSounds(
        voices = voices,
        sounds = sounds
      )
    } else {
      // Looked up on first need and stored for later calls.
      val localConstructor: Constructor<BackgroundSounds> = this.constructorRef
          ?: BackgroundSounds::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          voices,
          sounds,
          mask0,
          null
      )
    }
    if (idSet) {
      result.id = id
    }
    return result.apply {
      // When the key was absent, keeps the value the object already had after construction.
      this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
    }
  }

  override fun toJson(writer: JsonWriter, value_: BackgroundSounds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("voices")
    nullableListOfVoiceAdapter.toJson(writer, value_.voices)
    writer.name("sounds")
    nullableListOfSoundAdapter.toJson(writer, value_.sounds)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BackgroundSounds").append(')')
  }
}
