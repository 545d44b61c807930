/*
 * Converts User objects to and from JSON with Moshi, pairing each known key with a reusable
 * per-type adapter. fromJson reads keys in any order into locals and records in a bitmask which of
 * the eleven defaulted constructor parameters arrived. It then builds the User either with a
 * direct constructor call or, when some are missing, through a cached reflective defaults
 * constructor, so Kotlin defaults fill the gaps. id and lastUpdatedMs are not constructor
 * arguments and are assigned to the built object afterwards. toJson writes every key in a fixed
 * order.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {
  /**
   * Defaults constructor, looked up by reflection on the first read that lacks a defaulted field
   * and reused after that; volatile so other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<User>? = null

  /**
   * Key order here fixes the indexes selectName returns in fromJson, so reordering keys requires
   * renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "darkModeStatus", "email"
      , "phoneNumber", "photoUrl", "uid", "utcOffset", "userZoneId", "createdAtMs", "updatedAtMs",
      "userAttributes", "id", "lastUpdatedMs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Boxed Long type, so a JSON null can be read into the nullable utcOffset.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "utcOffset")

  /**
   * Primitive Long adapter; a JSON null for its fields yields null, which fromJson turns into an
   * error.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "createdAtMs")

  /**
   * Values are typed as Any, so they follow Moshi's default mapping; for example, JSON numbers
   * become Double.
   */
  private val nullableMapOfNullableStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "userAttributes")

  override fun toString(): String = "GeneratedJsonAdapter(User)"

  override fun fromJson(reader: JsonReader): User {
    // Starts with all 32 bits set. Each defaulted parameter clears its own bit when its key is
    // read, from name at bit 0 through userAttributes at bit 10. A bit still set tells the
    // defaults constructor to use that parameter's default.
    var mask0 = -1
    var name: String? = null
    var darkModeStatus: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var photoUrl: String? = null
    var uid: String? = null
    var utcOffset: Long? = null
    var userZoneId: String? = null
    var createdAtMs: Long = 0L
    var updatedAtMs: Long = 0L
    var userAttributes: Map<String, Any?>? = null
    var id: String? = null
    // Separates an absent id from an explicit JSON null, so only a present key overwrites the
    // object's id.
    var idSet: Boolean = false
    var lastUpdatedMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and its later value wins; its mask bit is simply cleared
      // again.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // darkModeStatus
          darkModeStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          // email
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          // phoneNumber
          phoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          // photoUrl
          photoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          // uid
          uid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          // utcOffset
          utcOffset = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          // userZoneId
          userZoneId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          // createdAtMs
          createdAtMs = longAdapter.fromJson(reader) ?: throw
              // createdAtMs is non-null, so an explicit JSON null fails with an exception naming
              // the field and the reader path.
              Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
          mask0 = mask0 and (256.inv())
        }
        9 -> {
          // updatedAtMs
          updatedAtMs = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("updatedAtMs", "updatedAtMs", reader)
          mask0 = mask0 and (512.inv())
        }
        10 -> {
          // userAttributes
          userAttributes = nullableMapOfNullableStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1024.inv())
        }
        11 -> {
          // id
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        12 -> {
          // lastUpdatedMs has no mask bit. An explicit null fails here, while an absent key leaves
          // the local null.
          lastUpdatedMs = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
          // lastUpdatedMs
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffff800 means the low 11 bits are all clear, so every defaulted parameter was present.
    // Missing only utcOffset instead gives 0xfffff840 (bit 6 set), which falls through to the
    // reflective path.
    if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      val `result` = User(
        name = name,
        darkModeStatus = darkModeStatus,
        email = email,
        phoneNumber = phoneNumber,
        photoUrl = photoUrl,
        uid = uid,
        utcOffset = utcOffset,
        userZoneId = userZoneId,
        createdAtMs = createdAtMs,
        updatedAtMs = updatedAtMs,
        userAttributes = userAttributes
      )
      if (idSet) result.id = id
      // When the key was absent, this keeps the value the constructor gave.
      result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
      return result
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val constructor = this.constructorRef ?:
        User::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
        String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Map::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caches the constructor; concurrent first calls may each look it up and store it.
        this.constructorRef = it
      }
    // The lookup's parameter types must match User's constructor order exactly, with the Int mask
    // and marker last, or it throws NoSuchMethodException. The mask follows the eleven arguments
    // and null fills the marker slot. For each set bit the constructor ignores the passed local
    // and uses the default.
    val `result` = constructor.newInstance(
      name,
      darkModeStatus,
      email,
      phoneNumber,
      photoUrl,
      uid,
      utcOffset,
      userZoneId,
      createdAtMs,
      updatedAtMs,
      userAttributes,
      mask0,
      null
    )
    // Same post-construction steps as the direct path, so both paths yield the same User state.
    if (idSet) result.id = id
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  override fun toJson(writer: JsonWriter, value_: User?) {
    if (value_ == null) {
      // Null values are rejected; wrapping the adapter with nullSafe() writes a JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    // Null properties are passed on as nulls, which the writer emits or drops according to its
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("darkModeStatus")
    nullableStringAdapter.toJson(writer, value_.darkModeStatus)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("photoUrl")
    nullableStringAdapter.toJson(writer, value_.photoUrl)
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.name("utcOffset")
    nullableLongAdapter.toJson(writer, value_.utcOffset)
    writer.name("userZoneId")
    nullableStringAdapter.toJson(writer, value_.userZoneId)
    writer.name("createdAtMs")
    longAdapter.toJson(writer, value_.createdAtMs)
    writer.name("updatedAtMs")
    longAdapter.toJson(writer, value_.updatedAtMs)
    writer.name("userAttributes")
    nullableMapOfNullableStringNullableAnyAdapter.toJson(writer, value_.userAttributes)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    // Uses the non-null adapter, matching the read side, which rejects a JSON null for this key.
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
