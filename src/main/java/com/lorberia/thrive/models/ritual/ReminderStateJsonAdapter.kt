/*
 * Converts ReminderState to and from a JSON object with four keys, using Moshi's int, long and
 * boolean adapters; longAdapter serves both scheduledAt and lastShownAt. fromJson requires
 * notificationCode and scheduledAt, while status and lastShownAt may be absent and then take their
 * constructor defaults. A bit mask records which of those optional keys appeared and picks either
 * the direct constructor or a reflected default-argument constructor cached in constructorRef.
 */
package com.lorberia.thrive.models.ritual

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReminderStateJsonAdapter(moshi: Moshi) : JsonAdapter<ReminderState>() {
  /**
   * Positions 0 to 3 here are the branch numbers in the when inside fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notificationCode",
      "scheduledAt", "status", "lastShownAt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "notificationCode")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "scheduledAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "status")

  public override fun fromJson(reader: JsonReader): ReminderState {
    var notificationCode: Int? = null
    var scheduledAt: Long? = null
    // If status is absent, this false is not what the object gets: its mask bit stays set, so the
    // constructor applies its default true, and lastShownAt likewise gets 0.
    var status: Boolean = false
    var lastShownAt: Long = 0L
    // Bit 4 clears when status is read and bit 8 when lastShownAt is. Bits 1 and 2 are never
    // cleared; the required fields are checked through their null locals instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // JSON null throws unexpectedNull here, while a key that never appears throws
        // missingProperty once the object is closed.
        0 -> notificationCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationCode",
            "notificationCode", reader)
        1 -> scheduledAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheduledAt",
            "scheduledAt", reader)
        2 -> {
          status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 4)
        }
        3 -> {
          lastShownAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastShownAt", "lastShownAt",
              reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 8)
        }
      }
    }
    reader.endObject()
    // Both optional keys were read: -1 with bits 4 and 8 cleared equals 0xfffffff3.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReminderState(
          notificationCode = notificationCode ?: throw Util.missingProperty("notificationCode", "notificationCode",
              reader),
          scheduledAt = scheduledAt ?: throw Util.missingProperty("scheduledAt", "scheduledAt", reader),
          status = status,
          lastShownAt = lastShownAt
      )
    } else {
      // For example, {"notificationCode":7,"scheduledAt":1000} leaves the mask at -1, so this path
      // builds a reminder with status true and lastShownAt 0.
      @Suppress("UNCHECKED_CAST")
      return (this.constructorRef ?: run {
        val constructorRef = ReminderState::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
        constructorRef
      }).newInstance(
          notificationCode ?: throw Util.missingProperty("notificationCode", "notificationCode", reader),
          scheduledAt ?: throw Util.missingProperty("scheduledAt", "scheduledAt", reader),
          status,
          lastShownAt,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ReminderState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notificationCode")
    intAdapter.toJson(writer, value_.notificationCode)
    writer.name("scheduledAt")
    longAdapter.toJson(writer, value_.scheduledAt)
    writer.name("status")
    booleanAdapter.toJson(writer, value_.status)
    writer.name("lastShownAt")
    longAdapter.toJson(writer, value_.lastShownAt)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ReminderState").append(')') }

  @Volatile
  private var constructorRef: Constructor<ReminderState>? = null
}
