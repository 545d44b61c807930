/*
 * Reads and writes Session as a JSON object with the keys sessionId, habitId, sessionDurationMs,
 * startTimeMs and date. fromJson clears one mask bit for each key it finds. It calls the Session
 * constructor directly when all five keys appear, and otherwise goes through the reflective
 * defaults constructor cached in constructorRef. The two Long fields reject JSON null; the three
 * strings accept it.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SessionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Session>() {
  /**
   * Indexes 0 to 4 in this list are the values matched by the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "habitId",
      "sessionDurationMs", "startTimeMs", "date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sessionId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "sessionDurationMs")

  @Volatile
  private var constructorRef: Constructor<Session>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Session").append(')') }

  override fun fromJson(reader: JsonReader): Session {
    var sessionId: String? = null
    var habitId: String? = null
    var sessionDurationMs: Long = 0L
    var startTimeMs: Long = 0L
    var date: String? = null
    // A set bit n means the key at index n of options has not been seen yet.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sessionId = this.nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for a JSON null, so an explicit null is kept instead of the
          // default.
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          habitId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // A JSON null here is an error, unlike a missing key, which leaves the default in place.
          sessionDurationMs = this.longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sessionDurationMs", "sessionDurationMs", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          startTimeMs = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTimeMs",
              "startTimeMs", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          date = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
      }
    }
    reader.endObject()
    // The check needs all five low bits cleared. Example: {"habitId":"h"} leaves mask0 as
    // 0xfffffffd, so the other four properties take Session's defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Session(
          sessionId,
          habitId,
          sessionDurationMs,
          startTimeMs,
          date
      )
    }
    // Session's defaults are null, null, 0, 0 and null, the same as these locals' starting values,
    // so this path gives the same field values the direct call would.
    val localConstructor: Constructor<Session> = this.constructorRef ?: Session::class.java.
        getDeclaredConstructor(String::class.java, String::class.java,
        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        sessionId,
        habitId,
        sessionDurationMs,
        startTimeMs,
        date,
        mask0,
        null
    )
  }

  /**
   * A null Session is refused; every key, including those with null string values, is passed to
   * the writer in options order.
   */
  override fun toJson(writer: JsonWriter, value: Session?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionId")
    this.nullableStringAdapter.toJson(writer, value.sessionId)
    writer.name("habitId")
    this.nullableStringAdapter.toJson(writer, value.habitId)
    writer.name("sessionDurationMs")
    this.longAdapter.toJson(writer, value.sessionDurationMs)
    writer.name("startTimeMs")
    this.longAdapter.toJson(writer, value.startTimeMs)
    writer.name("date")
    this.nullableStringAdapter.toJson(writer, value.date)
    writer.endObject()
  }
}
