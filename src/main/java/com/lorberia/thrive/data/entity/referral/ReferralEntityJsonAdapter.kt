/*
 * Converts ReferralEntity to and from JSON objects with Moshi, handing each field to a child
 * adapter taken from the Moshi instance. Reading gathers the four constructor fields plus the
 * inherited id and lastUpdatedMs, and records which constructor fields appeared in a bit mask. It
 * then picks the plain constructor or the Kotlin defaults constructor, and sets the two inherited
 * fields on the result. Writing emits all six names in the same order as the read options.
 */
package com.lorberia.thrive.data.entity.referral

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi generated JsonAdapter for [ReferralEntity].
 */
class ReferralEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReferralEntity>() {
  /**
   * The index order here is what selectName returns, so it must match the when branches in
   * fromJson; -1 means a name outside this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "sentStatus",
      "receivedStatus", "deviceId", "id", "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  private val listOfReferralStatusEntityAdapter: JsonAdapter<List<ReferralStatusEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReferralStatusEntity::class.java),
      emptySet(), "sentStatus")

  private val nullableReferralStatusEntityAdapter: JsonAdapter<ReferralStatusEntity?> =
      moshi.adapter(ReferralStatusEntity::class.java, emptySet(), "receivedStatus")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deviceId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "lastUpdatedMs")

  /**
   * The defaults constructor is found by reflection on first need and then reused; volatile makes
   * a value cached by one thread visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<ReferralEntity>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReferralEntity").append(')') }

  override fun fromJson(reader: JsonReader): ReferralEntity {
    var uid: String? = null
    var sentStatus: List<ReferralStatusEntity>? = null
    var receivedStatus: ReferralStatusEntity? = null
    var deviceId: String? = null
    var id: String? = null
    var idSet: Boolean = false
    var lastUpdatedMs: Long? = null
    // Every bit starts set, and each constructor field found clears its own bit (uid is bit 0
    // through deviceId at bit 3), so the bits still set mark fields the defaults constructor must
    // fill.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sentStatus = listOfReferralStatusEntityAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sentStatus", "sentStatus", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          receivedStatus = nullableReferralStatusEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          id = nullableStringAdapter.fromJson(reader)
          // idSet separates an explicit JSON null, which is still applied, from an absent id,
          // which leaves the inherited value alone.
          idSet = true
        }
        // A JSON null here throws, while a missing key leaves lastUpdatedMs null so the inherited
        // value is kept below.
        5 -> lastUpdatedMs = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: ReferralEntity
    if (mask0 == 0xfffffff0.toInt()) {
      // All constructor parameters were present in the JSON.
      result = ReferralEntity(
          uid = uid as String,
          sentStatus = sentStatus as List<ReferralStatusEntity>,
          receivedStatus = receivedStatus,
          deviceId = deviceId
      )
    } else {
      // Some parameters are missing, so the synthetic defaults constructor fills them in.
      val localConstructor: Constructor<ReferralEntity> = this.constructorRef
          ?: ReferralEntity::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          ReferralStatusEntity::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON with only uid and deviceId leaves the mask at 0xfffffff6; bits 1 and 2 stay
      // set, so sentStatus becomes an empty list and receivedStatus becomes null from the class
      // defaults, and a missing uid would take the current user id.
      result = localConstructor.newInstance(
          uid,
          sentStatus,
          receivedStatus,
          deviceId,
          mask0,
          null
      )
    }
    // id and lastUpdatedMs are not constructor parameters, so they are assigned on the built
    // object.
    if (idSet) {
      result.id = id
    }
    val it = lastUpdatedMs
    result.lastUpdatedMs = it ?: result.lastUpdatedMs
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ReferralEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("sentStatus")
    listOfReferralStatusEntityAdapter.toJson(writer, value_.sentStatus)
    writer.name("receivedStatus")
    nullableReferralStatusEntityAdapter.toJson(writer, value_.receivedStatus)
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
