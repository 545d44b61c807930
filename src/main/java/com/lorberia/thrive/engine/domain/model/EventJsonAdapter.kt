/*
 * Converts Event objects to and from JSON objects with keys events, uid, id and lastUpdatedMs,
 * passing each value to an adapter obtained from the Moshi instance. Reading first collects fields
 * into locals. It then builds the Event directly, or through a cached reflective constructor when
 * a constructor argument is absent, and finally assigns id and lastUpdatedMs onto the result.
 * Writing emits the four keys in a fixed order.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event>() {
  /**
   * The when branches in fromJson depend on this order, since selectName returns these indexes: 0
   * is events and 3 is lastUpdatedMs.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events", "uid", "id",
      "lastUpdatedMs")

  private val mutableMapOfStringEventRecordAdapter: JsonAdapter<MutableMap<String, EventRecord>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      EventRecord::class.java), emptySet(), "events")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastUpdatedMs")

  /**
   * The constructor is cached after the first lookup, so later reads with a missing argument skip
   * getDeclaredConstructor; volatile makes a stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Event>? = null

  public override fun fromJson(reader: JsonReader): Event {
    var events: MutableMap<String, EventRecord>? = null
    var uid: String? = null
    var id: String? = null
    var idSet = false
    var lastUpdatedMs: Long? = null
    // Each bit is cleared once the matching constructor parameter has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown name yields -1. A repeated known name is read again, and its later value
      // replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          events = mutableMapOfStringEventRecordAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("events", "events", reader)
          // Clearing bit 0 marks events as read. Once both fields are read, -1 with bits 0 and 1
          // cleared gives 0xfffffffc, the value tested below.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // id may be JSON null. idSet records that the key appeared, so an explicit null still
          // overwrites the object's id, while an absent key leaves it as built.
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        3 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
            "lastUpdatedMs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: Event
    // Example: a document without uid leaves mask0 at 0xfffffffe, so the reflective branch runs
    // and the set bit 1 asks for uid's default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All constructor parameters were present.
      result = Event(
          events = events as MutableMap<String, EventRecord>,
          uid = uid as String
      )
    } else {
      // Missing parameters take their defaults through the synthetic constructor.
      val localConstructor: Constructor<Event> = this.constructorRef ?:
          Event::class.java.getDeclaredConstructor(MutableMap::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      result = localConstructor.newInstance(
          events,
          uid,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    return result.apply {
      if (idSet) {
        this.id = id
      }
      // An absent lastUpdatedMs keeps whatever value the constructed object already holds.
      this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
    }
  }

  public override fun toJson(writer: JsonWriter, value: Event?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    mutableMapOfStringEventRecordAdapter.toJson(writer, value.events)
    writer.name("uid")
    stringAdapter.toJson(writer, value.uid)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value.lastUpdatedMs)
    writer.endObject()
  }

  /**
   * Capacity 27 is the exact length: 21 for the prefix, 5 for Event and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Event").append(')') }
}
