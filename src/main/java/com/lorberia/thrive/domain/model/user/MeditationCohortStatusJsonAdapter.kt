/*
 * Converts MeditationCohortStatus to and from a JSON object with currentPoints,
 * maxMeditationPoints and actionLogs, using Moshi adapters obtained once in the constructor.
 * fromJson accepts the fields in any order, rejects explicit nulls and records which fields
 * appeared in a bit mask. That mask decides between calling the plain constructor and calling the
 * cached defaults constructor. toJson writes all three fields in a fixed order.
 */
package com.lorberia.thrive.domain.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MeditationCohortStatusJsonAdapter : JsonAdapter<MeditationCohortStatus> {
  /**
   * The index of each name here is the case number matched in fromJson, so reordering this list
   * changes which branch reads which field.
   */
  private val options = JsonReader.Options.of(
      "currentPoints", 
      "maxMeditationPoints", 
      "actionLogs")

  /**
   * Used for both integer fields, when reading and when writing.
   */
  private val intAdapter: JsonAdapter<Int>

  private val listOfActionLogAdapter: JsonAdapter<List<ActionLog>>

  /**
   * Looked up on the first read that lacks a field and reused afterwards; volatile so a value
   * stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<MeditationCohortStatus>? = null

  public constructor(moshi: Moshi) {
    val adapterType = Int::class.java
    this.intAdapter = moshi.adapter(adapterType, emptySet(), "currentPoints")
    this.listOfActionLogAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
            ActionLog::class.java), emptySet(), "actionLogs")
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter").append("(").append("MeditationCohortStatus").append(')')
    }

  public override fun fromJson(reader: JsonReader): MeditationCohortStatus {
    var currentPoints: Int? = 0
    var maxMeditationPoints: Int? = 0
    var actionLogs: List<ActionLog>? = null
    // Starts with every bit set; reading a field clears its bit (bit 0 currentPoints, bit 1
    // maxMeditationPoints, bit 2 actionLogs), and bits still set tell the defaults constructor
    // which parameters to default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currentPoints = intAdapter.fromJson(reader)
          if (currentPoints == null) {
            throw Util.unexpectedNull("currentPoints", "currentPoints",
                    reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          maxMeditationPoints = intAdapter.fromJson(reader)
          if (maxMeditationPoints == null) {
            throw Util.unexpectedNull("maxMeditationPoints",
                    "maxMeditationPoints", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          actionLogs = listOfActionLogAdapter.fromJson(reader) ?: run {
            throw Util.unexpectedNull("actionLogs", "actionLogs", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is -1 with the low three bits cleared, so all three fields were read; JSON lacking only
    // actionLogs leaves mask0 at 0xfffffffc and takes the reflective branch.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return MeditationCohortStatus(
          currentPoints = currentPoints!!,
          maxMeditationPoints = maxMeditationPoints!!,
          actionLogs = actionLogs as List<ActionLog>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<MeditationCohortStatus> = this.constructorRef ?:
          MeditationCohortStatus::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Placeholder values for unread fields (0 or null) are passed but replaced by defaults,
      // because their mask bits stay set.
      return localConstructor.newInstance(
          currentPoints,
          maxMeditationPoints,
          actionLogs,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: MeditationCohortStatus?): Unit {
    // Null is rejected here; callers that need null output must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentPoints")
    intAdapter.toJson(writer, value.currentPoints)
    writer.name("maxMeditationPoints")
    intAdapter.toJson(writer, value.maxMeditationPoints)
    writer.name("actionLogs")
    listOfActionLogAdapter.toJson(writer, value.actionLogs)
    writer.endObject()
  }
}
