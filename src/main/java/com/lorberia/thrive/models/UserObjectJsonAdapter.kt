/*
 * Converts UserObject to and from JSON with Moshi. fromJson reads keys into locals and uses a
 * bitmask to record which of the three constructor parameters (name, unlockCost, id) arrived. It
 * then builds the object directly or through a cached reflective defaults constructor.
 * lastUpdatedMs is assigned after construction, and toJson writes all four keys in a fixed order.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserObjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserObject>() {
  /**
   * Looked up on the first read that is missing name, unlockCost or id, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<UserObject>? = null

  /**
   * selectName returns indexes 0 to 3 for these keys in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "unlockCost", "id",
      "lastUpdatedMs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "unlockCost")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "lastUpdatedMs")

  override fun toString(): String = "GeneratedJsonAdapter(UserObject)"

  override fun fromJson(reader: JsonReader): UserObject {
    // Bits 0, 1 and 2 track name, unlockCost and id; a bit left set makes the defaults constructor
    // use that parameter's default.
    var mask0 = -1
    var name: String? = null
    var unlockCost: Long? = null
    var id: String? = null
    var lastUpdatedMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // unlockCost
          unlockCost = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          // id
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          // lastUpdatedMs has no mask bit. An explicit null fails, and an absent key leaves the
          // local null.
          lastUpdatedMs = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
          // lastUpdatedMs
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffffff8 means the low three bits are clear. With only name and id present the mask is
    // 0xfffffffa, with bit 1 still set, so unlockCost gets its default through the reflective
    // path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      val `result` = UserObject(
        name = name,
        unlockCost = unlockCost,
        id = id
      )
      // When the key was absent, this keeps the constructor's existing lastUpdatedMs.
      result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
      return result
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val constructor = this.constructorRef ?:
        UserObject::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Arguments follow the looked-up signature: the three values, then the Int mask, then null for
    // the marker.
    val `result` = constructor.newInstance(
      name,
      unlockCost,
      id,
      mask0,
      null
    )
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  override fun toJson(writer: JsonWriter, value_: UserObject?) {
    if (value_ == null) {
      // Rejects null; wrapping the adapter with nullSafe() writes a JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("unlockCost")
    nullableLongAdapter.toJson(writer, value_.unlockCost)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
