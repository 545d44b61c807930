/*
 * Converts AlarmModel to and from JSON through Moshi. fromJson matches each key to an index in
 * options, decodes it with a typed delegate adapter, and records in mask0 whether the defaultable
 * id was seen. It then builds the model either through the plain constructor or through a
 * reflectively cached defaults constructor. lastUpdatedMs is not a constructor parameter, so it is
 * assigned afterwards. toJson writes all six keys in a fixed order.
 */
package com.lorberia.thrive.domain.model.alarm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlarmModelJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmModel>() {
  /**
   * Indices 0 to 5 here are the branch numbers in fromJson, so reordering this list means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid",
      "alarmActive",
      "timeHours",
      "timeMinutes",
      "id",
      "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "alarmActive")

  /**
   * One Int adapter serves both timeHours and timeMinutes.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "timeHours")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "lastUpdatedMs")

  /**
   * Caches the constructor lookup across calls. Two threads racing here only repeat the same
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AlarmModel>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AlarmModel").append(')')
  }

  override fun fromJson(reader: JsonReader): AlarmModel {
    // All bits start set, meaning "use the default" for each parameter. Only id (parameter 4) has
    // a default, so bit 4 is the only one ever cleared.
    var mask0 = -1
    reader.beginObject()
    var uid1: String? = null
    var alarmActive1: Boolean? = null
    var timeHours1: Int? = null
    var timeMinutes1: Int? = null
    var id1: String? = null
    var lastUpdatedMs1: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are consumed and ignored, so extra fields never make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          uid1 = this.stringAdapter.fromJson(reader)  
          if (uid1 == null) {
            throw Util.unexpectedNull("uid", "uid", reader)
          }
        }
        1 -> {
          alarmActive1 = this.booleanAdapter.fromJson(reader)  
          if (alarmActive1 == null) {
            throw Util.unexpectedNull("alarmActive", "alarmActive", reader)
          }
        }
        2 -> {
          timeHours1 = this.intAdapter.fromJson(reader)  
          if (timeHours1 == null) {
            throw Util.unexpectedNull("timeHours", "timeHours", reader)
          }
        }
        3 -> {
          timeMinutes1 = this.intAdapter.fromJson(reader)  
          if (timeMinutes1 == null) {
            throw Util.unexpectedNull("timeMinutes", "timeMinutes", reader)
          }
        }
        4 -> {
          // Unlike the other fields, id accepts an explicit JSON null, and that null is kept
          // rather than replaced by the default.
          id1 = this.nullableStringAdapter.fromJson(reader)  
          // Clear bit 4: "id" was present, so its default must not be applied
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // An explicit null throws here, while a missing key leaves lastUpdatedMs1 null so the
          // value set at construction survives.
          lastUpdatedMs1 = this.longAdapter.fromJson(reader)  
          if (lastUpdatedMs1 == null) {
            throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
          }
        }
      }
    }
    reader.endObject()
    // Example: -1 is 0xffffffff, and clearing bit 4 (value 16) gives 0xffffffef. Equality
    // therefore means id was present, every argument is known, and the direct constructor can be
    // used.
    return if (mask0 == 0xffffffef.toInt()) {
      @Suppress("UNCHECKED_CAST")
      uid1 ?: throw Util.missingProperty("uid", "uid", reader)
      alarmActive1 ?: throw Util.missingProperty("alarmActive", "alarmActive", reader)
      timeHours1 ?: throw Util.missingProperty("timeHours", "timeHours", reader)
      timeMinutes1 ?: throw Util.missingProperty("timeMinutes", "timeMinutes", reader)
      AlarmModel(
          uid = uid1,
          alarmActive = alarmActive1,
          timeHours = timeHours1,
          timeMinutes = timeMinutes1,
          id = id1).apply {
                lastUpdatedMs = lastUpdatedMs1 ?: lastUpdatedMs
           }
    } else {
      @Suppress("UNCHECKED_CAST")
      uid1 ?: throw Util.missingProperty("uid", "uid", reader)
      alarmActive1 ?: throw Util.missingProperty("alarmActive", "alarmActive", reader)
      timeHours1 ?: throw Util.missingProperty("timeHours", "timeHours", reader)
      timeMinutes1 ?: throw Util.missingProperty("timeMinutes", "timeMinutes", reader)
      (constructorRef ?: AlarmModel::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }).newInstance(
              uid1,
              alarmActive1,
              timeHours1,
              timeMinutes1,
              id1,
              mask0,
              null).apply {
        // Keeps the constructed object's lastUpdatedMs when the key was missing from the JSON.
        lastUpdatedMs = lastUpdatedMs1 ?: lastUpdatedMs
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: AlarmModel?) {
    if (value_ == null) {
      // A null model is rejected; wrapping with nullSafe() handles null before this method runs.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    this.stringAdapter.toJson(writer, value_.uid)
    writer.name("alarmActive")
    this.booleanAdapter.toJson(writer, value_.alarmActive)
    writer.name("timeHours")
    this.intAdapter.toJson(writer, value_.timeHours)
    writer.name("timeMinutes")
    this.intAdapter.toJson(writer, value_.timeMinutes)
    writer.name("id")
    // id is always named. A null value is emitted or dropped according to the writer's
    // serializeNulls setting.
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    this.longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
