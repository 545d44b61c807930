/*
 * Converts UserProgressMetaData to and from JSON with Moshi, covering the four constructor
 * properties plus lastUpdatedMs, which is set on the object after it is built. fromJson accepts
 * the fields in any order and rejects explicit null for every field except id. It records which
 * constructor fields appeared in a bit mask, and that mask picks either the direct constructor or
 * the cached defaults constructor. toJson writes all five fields in a fixed order.
 */
package com.lorberia.thrive.domain.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProgressMetaDataJsonAdapter : JsonAdapter<UserProgressMetaData> {
  /**
   * Case numbers in fromJson follow this order; lastUpdatedMs at index 4 has no constructor
   * parameter.
   */
  private val options = JsonReader.Options.of(
      "dayCompletionMap", 
      "uid", 
      "totalMeditationMinutes", 
      "id", 
      "lastUpdatedMs")

  private val mapOfStringMapOfStringFloatAdapter: JsonAdapter<Map<String, Map<String,
      Float>>>

  private val stringAdapter: JsonAdapter<String>

  /**
   * Used for both totalMeditationMinutes and lastUpdatedMs.
   */
  private val longAdapter: JsonAdapter<Long>

  /**
   * Reads the same String type as stringAdapter, but fromJson keeps its null result for id,
   * whereas a null uid raises an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?>

  @Volatile
  private var constructorRef: Constructor<UserProgressMetaData>? = null

  public constructor(moshi: Moshi) {
    // Boxed Float values match the Map<String, Map<String, Float>> type of dayCompletionMap.
    val mapOfStringFloatType = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Float::class.javaObjectType)
    val mapOfStringMapOfStringFloatType = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
        mapOfStringFloatType)
    this.mapOfStringMapOfStringFloatAdapter = moshi.adapter(mapOfStringMapOfStringFloatType, emptySet(),
        "dayCompletionMap")
    this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "uid")
    this.longAdapter = moshi.adapter(Long::class.java, emptySet(), "totalMeditationMinutes")
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter").append("(").append("UserProgressMetaData").append(')')
    }

  override fun fromJson(reader: JsonReader): UserProgressMetaData {
    var dayCompletionMap: Map<String, Map<String, Float>>? = null
    var uid: String? = null
    var totalMeditationMinutes: Long? = 0L
    var id: String? = null
    // Every bit starts set; fields 0 to 3 clear bits 0 to 3 as they are read, while lastUpdatedMs
    // leaves the mask alone since it is not a constructor parameter.
    var mask0 = -1
    var lastUpdatedMs : Long? =null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dayCompletionMap = mapOfStringMapOfStringFloatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("dayCompletionMap", "dayCompletionMap", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          totalMeditationMinutes = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalMeditationMinutes", "totalMeditationMinutes", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 ->{
            // A present key must hold a non-null value; an absent key leaves lastUpdatedMs null.
            lastUpdatedMs = longAdapter.fromJson(reader)?:throw
                    Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Matches only when all four constructor fields were read; JSON with just uid and id leaves
    // bits 0 and 2 set (0xfffffff5), so the reflective branch supplies defaults for
    // dayCompletionMap and totalMeditationMinutes. After either branch, lastUpdatedMs is copied
    // onto the result only if the JSON had it; otherwise the instance keeps its own value.
    return (if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserProgressMetaData.Companion.run {
        UserProgressMetaData(
            dayCompletionMap = dayCompletionMap as Map<String, Map<String, Float>>,
            uid = uid as String,
            totalMeditationMinutes = totalMeditationMinutes!!,
            id = id
        )
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserProgressMetaData> = this.constructorRef ?:
          UserProgressMetaData::class.java.getDeclaredConstructor(MutableMap::class.java,
              String::class.java, Long::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Unread fields are passed as null or 0L but replaced by defaults, because their mask bits
      // stay set; the constructor is cached in constructorRef after the first lookup.
      localConstructor.newInstance(
          dayCompletionMap,
          uid,
          totalMeditationMinutes,
          id,
          mask0,
          null
      )
    }).also { it.lastUpdatedMs=lastUpdatedMs?:it.lastUpdatedMs }
  }

  override fun toJson(writer: JsonWriter, `value`: UserProgressMetaData?): Unit {
    // Null is rejected; wrap this adapter with nullSafe to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dayCompletionMap")
    mapOfStringMapOfStringFloatAdapter.toJson(writer, value.dayCompletionMap)
    writer.name("uid")
    stringAdapter.toJson(writer, value.uid)
    writer.name("totalMeditationMinutes")
    longAdapter.toJson(writer, value.totalMeditationMinutes)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value.lastUpdatedMs)
    writer.endObject()
  }
}
