/*
 * Converts RuleEntity to and from JSON for Moshi. It covers the five constructor parameters plus
 * id and lastUpdatedMs, which are assigned after construction. fromJson records the constructor
 * keys it sees in a bitmask and then chooses between the direct constructor and the reflective
 * defaults constructor. It then applies id and lastUpdatedMs to the built object. toJson writes
 * all seven keys in a fixed order.
 */
package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RuleEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RuleEntity>() {
  /**
   * The last two names are not constructor parameters, so their branches never touch the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expression", "targetID",
      "expiryTime", "segment", "type", "id", "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "expression")

  /**
   * The boxed Long type lets a JSON null be read as null for expiryTime instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "expiryTime")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "segment")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "lastUpdatedMs")

  @Volatile
  private var constructorRef: Constructor<RuleEntity>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(")
      append("RuleEntity")
      append(')')
    }

  public override fun fromJson(reader: JsonReader): RuleEntity {
    var expression: String? = null
    var targetID: String? = null
    var expiryTime: Long? = null
    var segment: String? = null
    var type: String? = null
    // Bits 0 through 4 match the five constructor parameters, and each key read clears its bit.
    var mask0 = -1
    var deserializedId: String? = null
    // This flag separates an absent id, which leaves the constructed object's id untouched, from
    // an explicit null, which is assigned.
    var idSet = false
    var lastUpdatedMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          expression = stringAdapter.fromJson(reader)
          if (expression == null) {
            throw Util.unexpectedNull("expression", "expression", reader)
          }
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          targetID = stringAdapter.fromJson(reader)
          if (targetID == null) {
            throw Util.unexpectedNull("targetID", "targetID", reader)
          }
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          expiryTime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          segment = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          deserializedId = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        6 -> {
          // lastUpdatedMs is read as a non-null Long. If the key never appears it stays null, and
          // the object keeps its own value below.
          lastUpdatedMs = longAdapter.fromJson(reader)
          if (lastUpdatedMs == null) {
            throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
          }
        }
      }
    }
    reader.endObject()
    val result: RuleEntity
    // 0xFFFFFFE0 is -1 with bits 0 to 4 cleared. Example: JSON with only expression and type
    // leaves the mask at 0xFFFFFFEE, so the defaults constructor supplies an empty targetID and
    // null expiryTime and segment.
    if (mask0 == 0xFFFFFFE0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      result = RuleEntity(
          expression = expression!!,
          targetID = targetID!!,
          expiryTime = expiryTime,
          segment = segment,
          type = type!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<RuleEntity> = this.constructorRef ?:
          RuleEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Long::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask and a null marker follow the five values, and set bits select defaults.
      result = localConstructor.newInstance(
          expression,
          targetID,
          expiryTime,
          segment,
          type,
          mask0,
          null
      )
    }
    // These assignments must come after construction because neither property is a constructor
    // parameter.
    if (idSet) {
      result.id = deserializedId
    }
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: RuleEntity?) {
    // A null value throws instead of being written; callers that need null output use the nullSafe
    // wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expression")
    stringAdapter.toJson(writer, value_.expression)
    writer.name("targetID")
    stringAdapter.toJson(writer, value_.targetID)
    writer.name("expiryTime")
    nullableLongAdapter.toJson(writer, value_.expiryTime)
    writer.name("segment")
    nullableStringAdapter.toJson(writer, value_.segment)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
