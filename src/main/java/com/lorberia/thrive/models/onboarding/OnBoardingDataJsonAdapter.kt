/*
 * Converts OnBoardingData to and from JSON objects with the keys id, steps and lastUpdatedMs.
 * Reading walks the object once and skips unknown keys. A bit mask records which constructor
 * arguments appeared, so absent ones take their declared defaults. lastUpdatedMs is not a
 * constructor argument, so it is assigned after the object is built. Writing emits all three keys,
 * including a null id.
 */
package com.lorberia.thrive.models.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OnBoardingDataJsonAdapter(moshi: Moshi) : JsonAdapter<OnBoardingData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "steps", "lastUpdatedMs", )
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val listOfStepAdapter: JsonAdapter<List<Step>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Step::class.java), emptySet(), "steps")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "lastUpdatedMs")

  @Volatile
  private var constructorRef: Constructor<OnBoardingData>? = null

  override fun fromJson(reader: JsonReader): OnBoardingData {
    var id: String? = null
    var steps: List<Step>? = null
    var lastUpdatedMs: Long? = null
    // Each set bit marks an argument that was absent and should take its default: bit 0 for id,
    // bit 1 for steps. An explicit JSON null for id still clears bit 0, so id becomes null rather
    // than "0".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          steps = listOfStepAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps",
              "steps", reader)
          mask0 = mask0 and (2.inv())
        }
        // This key is not tracked in the mask. A JSON null here fails, while an absent key leaves
        // the value the new object already holds.
        2 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
            "lastUpdatedMs", reader)
      }
    }
    reader.endObject()
    // -4 means both bits are cleared, so the plain constructor is enough. For example, JSON
    // holding only steps gives -1 and not 2 = -3, so the default-filling constructor runs and id
    // becomes "0".
    return if (mask0 == -4) {
      OnBoardingData(
          id = id,
          steps = steps as List<Step>,
      ).apply {
        this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
      }
    } else {
      // The lookup result is cached. Concurrent first calls may each look it up, which only
      // repeats the work.
      val localConstructor = constructorRef ?:
      OnBoardingData::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      localConstructor.newInstance(
          id,
          steps,
          mask0,
          null
          ).apply {
            this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
          }
    }
  }

  override fun toJson(writer: JsonWriter, value: OnBoardingData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("steps")
    listOfStepAdapter.toJson(writer, value.steps)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value.lastUpdatedMs)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(OnBoardingData)")
  }
}
