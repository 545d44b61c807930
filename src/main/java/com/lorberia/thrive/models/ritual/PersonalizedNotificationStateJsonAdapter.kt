/*
 * Converts PersonalizedNotificationState to and from a JSON object with keys notificationId and
 * lastShownAt, using Moshi's primitive int and long adapters. fromJson requires notificationId but
 * lets lastShownAt be absent. It tracks whether lastShownAt appeared in a bit mask, which decides
 * between the direct constructor and a reflected default-argument constructor cached in
 * constructorRef.
 */
package com.lorberia.thrive.models.ritual

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PersonalizedNotificationStateJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalizedNotificationState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notificationId", "lastShownAt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "notificationId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "lastShownAt")

  public override fun fromJson(reader: JsonReader): PersonalizedNotificationState {
    var notificationId: Int? = null
    var lastShownAt: Long = 0L
    // Only bit 2, for lastShownAt, is ever cleared; notificationId has no default and its presence
    // is checked separately through its null local.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A present key holding JSON null throws unexpectedNull here, while an absent key throws
        // missingProperty after the loop.
        0 -> notificationId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationId",
            "notificationId", reader)
        1 -> {
          lastShownAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastShownAt", "lastShownAt",
              reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 2)
        }
      }
    }
    reader.endObject()
    // lastShownAt was read: -1 with bit 2 cleared is 0xfffffffd.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PersonalizedNotificationState(
          notificationId = notificationId ?: throw Util.missingProperty("notificationId", "notificationId",
              reader),
          lastShownAt = lastShownAt
      )
    } else {
      // Reached when lastShownAt is absent. For example, {"notificationId":3} leaves the mask at
      // -1, so the constructor fills in its default 0. The constructor is looked up once and then
      // kept in the volatile field.
      @Suppress("UNCHECKED_CAST")
      return (this.constructorRef ?: run {
        val constructorRef = PersonalizedNotificationState::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
        constructorRef
      }).newInstance(
          notificationId ?: throw Util.missingProperty("notificationId", "notificationId", reader),
          lastShownAt,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PersonalizedNotificationState?) {
    if (value_ == null) {
      // Writing null needs nullSafe(); otherwise this adapter always emits both keys.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notificationId")
    intAdapter.toJson(writer, value_.notificationId)
    writer.name("lastShownAt")
    longAdapter.toJson(writer, value_.lastShownAt)
    writer.endObject()
  }

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PersonalizedNotificationState").append(')') }

  @Volatile
  private var constructorRef: Constructor<PersonalizedNotificationState>? = null
}
