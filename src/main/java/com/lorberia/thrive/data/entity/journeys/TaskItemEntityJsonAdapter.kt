/*
 * Converts TaskItemEntity to and from JSON objects with Moshi, passing each field's value to a
 * per-type adapter taken from the Moshi instance at construction. Reading matches names against a
 * fixed option table and collects values into locals. It records in a bitmask which of the seven
 * constructor parameters appeared, then builds the object through the public constructor or
 * through a cached synthetic constructor that fills in defaults. After that it assigns id and
 * lastUpdatedMs as properties. Writing emits all nine names in a fixed order.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TaskItemEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TaskItemEntity>() {
  /**
   * selectName returns a name's position in this list, so these indices are the branch numbers in
   * fromJson; reordering the list changes which field each branch fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("durationMin", "rank", "title",
      "anchor", "variants", "voices", "techniques", "id", "lastUpdatedMs")

  /**
   * Shared by durationMin and lastUpdatedMs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "durationMin")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "anchor")

  private val listOfMapOfStringNullableAnyAdapter: JsonAdapter<List<Map<String, Any?>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(),
      "variants")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "techniques")

  /**
   * The id branch keeps a null result, whereas the title branch throws when stringAdapter yields
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<TaskItemEntity>? = null

  /**
   * A JSON null in any field except id throws through Util.unexpectedNull, while an absent
   * constructor field keeps its constructor default.
   */
  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): TaskItemEntity {
    // These are placeholders only: the direct path runs only once every one has been overwritten,
    // and the synthetic constructor ignores each parameter whose bit is still set.
    var durationMin_: Long? = 0L
    var rank_: Int? = 0
    var title_: String? = null
    var anchor_: Boolean? = false
    var variants_: List<Map<String, Any?>>? = null
    var voices_: List<Map<String, Any?>>? = null
    var techniques_: List<String>? = null
    var id_: String? = null
    // Tells an explicit JSON null for id apart from an absent id, since both leave id_ null.
    var id_isSet: Boolean = false
    var lastUpdatedMs_: Long? = null
    // Each cleared bit marks a constructor parameter read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          durationMin_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMin",
              "durationMin", reader)
          // Clearing bit 0 marks durationMin as read; bits 1 to 6 below follow the constructor
          // parameter order.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          rank_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          anchor_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anchor",
              "anchor", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          variants_ = listOfMapOfStringNullableAnyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("variants", "variants", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          voices_ = listOfMapOfStringNullableAnyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("voices", "voices", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          techniques_ = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("techniques", "techniques", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          id_ = nullableStringAdapter.fromJson(reader)
          id_isSet = true
        }
        // Not a constructor parameter, so it clears no mask bit and is applied after construction.
        8 -> lastUpdatedMs_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: TaskItemEntity
    // 0xffffff80 has only bits 0 to 6 cleared, meaning all seven constructor fields were present.
    // For example, JSON lacking only rank leaves bit 1 set, mask0 is 0xffffff82, and the synthetic
    // path runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      result = TaskItemEntity(durationMin_ as Long, rank_ as Int, title_ as String,
          anchor_ as Boolean, variants_ as List<Map<String, Any?>>,
          voices_ as List<Map<String, Any?>>, techniques_ as List<String>)
    } else {
      // Some parameters are missing, let the synthetic constructor fill in their defaults
      val localConstructor: Constructor<TaskItemEntity> = this.constructorRef
          ?: TaskItemEntity::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Takes the seven values plus mask0 and a null marker, and uses the default for each
      // parameter whose bit is still set.
      result = localConstructor.newInstance(durationMin_, rank_, title_, anchor_, variants_,
          voices_, techniques_, mask0, /* DefaultConstructorMarker */ null)
    }
    // An absent id keeps the constructed value, while a present id overwrites it, even when it is
    // null.
    if (id_isSet) {
      result.id = id_
    }
    result.lastUpdatedMs = lastUpdatedMs_ ?: result.lastUpdatedMs
    return result
  }

  /**
   * Writes each property under the name fromJson reads it by; a null value is rejected instead of
   * being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: TaskItemEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("durationMin")
    longAdapter.toJson(writer, value_.durationMin)
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("anchor")
    booleanAdapter.toJson(writer, value_.anchor)
    writer.name("variants")
    listOfMapOfStringNullableAnyAdapter.toJson(writer, value_.variants)
    writer.name("voices")
    listOfMapOfStringNullableAnyAdapter.toJson(writer, value_.voices)
    writer.name("techniques")
    listOfStringAdapter.toJson(writer, value_.techniques)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {

      append("GeneratedJsonAdapter(").append("TaskItemEntity").append(')')

  }
}
