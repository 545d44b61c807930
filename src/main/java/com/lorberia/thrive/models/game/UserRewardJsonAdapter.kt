/*
 * Converts UserReward to and from a JSON object for Moshi. fromJson matches each key to a case
 * index through options, reads the value with a per-type adapter, and clears one mask bit per
 * constructor parameter it sees. If all twelve were seen, it calls the primary constructor
 * directly; otherwise it calls the reflective default-filling constructor, cached in
 * constructorRef. It assigns id and lastUpdatedMs after construction. toJson writes the same
 * fourteen names in a fixed order.
 */
package com.lorberia.thrive.models.game

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ## GeneratedJsonAdapter(UserReward)
 */
public class UserRewardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserReward>() {
  /**
   * The position of each name is the case number selectName returns in fromJson, so reordering
   * this list sends values into the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rewardID",
      "rewardType", "quantity", "rewardDescription", "rewardEventType", "rewardTypeURI",
      "rewardURI", "referenceID", "rewardReferenceType", "rewardedOn", "createdAtMs",
      "subscriber", "id", "lastUpdatedMs")

  /**
   * One instance serves all seven nullable String properties, id included; the name argument only
   * appears in Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "rewardID")

  private val nullableRewardTypeAdapter: JsonAdapter<RewardType?> =
      moshi.adapter(RewardType::class.java, emptySet(), "rewardType")

  /**
   * Non-null primitive adapter; a null read through it is turned into a JsonDataException with
   * Util.unexpectedNull.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

  private val nullableRewardEventTypeAdapter: JsonAdapter<RewardEventType?> =
      moshi.adapter(RewardEventType::class.java, emptySet(), "rewardEventType")

  private val nullableRewardReferenceTypeAdapter: JsonAdapter<RewardReferenceType?>
      = moshi.adapter(RewardReferenceType::class.java, emptySet(), "rewardReferenceType")

  private val nullableTimestampAdapter: JsonAdapter<Timestamp?> =
      moshi.adapter(Timestamp::class.java, emptySet(), "rewardedOn")

  /**
   * Shared by createdAtMs and lastUpdatedMs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createdAtMs")

  @Volatile
  private var constructorRef: Constructor<UserReward>? = null

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("UserReward").append(')')
  }

  override fun fromJson(reader: JsonReader): UserReward {
    var rewardID: String? = null
    var rewardType: RewardType? = null
    // Starts at the constructor default and is only ever reassigned a non-null value, so the later
    // !! cannot fail.
    var quantity: Int? = 0
    var rewardDescription: String? = null
    var rewardEventType: RewardEventType? = null
    var rewardTypeURI: String? = null
    var rewardURI: String? = null
    var referenceID: String? = null
    var rewardReferenceType: RewardReferenceType? = null
    var rewardedOn: Timestamp? = null
    var createdAtMs: Long? = 0
    var subscriber: String? = null
    // A separate idSet flag is needed because an explicit JSON null must still overwrite id, while
    // a missing key keeps the default.
    var id: String? = null
    var idSet = false
    var lastUpdatedMs: Long? = null
    // A cleared bit marks a constructor parameter that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // The name and the value of unknown keys are both skipped, so extra fields do not fail
          // the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          rewardID = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          rewardType = nullableRewardTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // A JSON null for quantity throws and names the path, rather than silently keeping 0.
          quantity = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("quantity", "quantity", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          rewardDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          rewardEventType = nullableRewardEventTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          rewardTypeURI = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          rewardURI = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          referenceID = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          rewardReferenceType = nullableRewardReferenceTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          rewardedOn = nullableTimestampAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          createdAtMs = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          subscriber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          // id and lastUpdatedMs are set as properties after construction, so they clear no mask
          // bit.
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        13 -> {
          lastUpdatedMs = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Clearing all twelve low bits leaves 0xfffff000. If, for example, subscriber is missing, bit
    // 0x800 stays set and the reflective path runs.
    if (mask0 == 0xfffff000.toInt()) {
      val result = UserReward(rewardID, rewardType, quantity!!, rewardDescription,
          rewardEventType, rewardTypeURI, rewardURI, referenceID, rewardReferenceType, rewardedOn,
          createdAtMs!!, subscriber)
      if (idSet) {
        result.id = id
      }
      // A missing lastUpdatedMs leaves whatever value the new object already holds.
      result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
      return result
    } else {
      // The signature is the twelve parameters plus an Int mask and a marker, which is the
      // synthetic constructor Kotlin emits for default arguments. Set mask bits make it use
      // defaults for those parameters.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserReward> = constructorRef
          ?: UserReward::class.java.getDeclaredConstructor(String::class.java,
          RewardType::class.java, Int::class.java, String::class.java,
          RewardEventType::class.java, String::class.java, String::class.java, String::class.java,
          RewardReferenceType::class.java, Timestamp::class.java, Long::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it
          }
      // Placeholders for absent keys (null or 0) are passed through but ignored where their mask
      // bit is set; null fills the marker slot.
      return localConstructor.newInstance(
          rewardID,
          rewardType,
          quantity,
          rewardDescription,
          rewardEventType,
          rewardTypeURI,
          rewardURI,
          referenceID,
          rewardReferenceType,
          rewardedOn,
          createdAtMs,
          subscriber,
          mask0,
          null
      ).apply {
        if (idSet) {
          this.id = id
        }
        this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
      }
    }
  }

  /**
   * Writes every property under the names in options, so the output reads back through fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: UserReward?) {
    // A null UserReward is rejected here; writing one requires wrapping the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rewardID")
    nullableStringAdapter.toJson(writer, value_.rewardID)
    writer.name("rewardType")
    nullableRewardTypeAdapter.toJson(writer, value_.rewardType)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("rewardDescription")
    nullableStringAdapter.toJson(writer, value_.rewardDescription)
    writer.name("rewardEventType")
    nullableRewardEventTypeAdapter.toJson(writer, value_.rewardEventType)
    writer.name("rewardTypeURI")
    nullableStringAdapter.toJson(writer, value_.rewardTypeURI)
    writer.name("rewardURI")
    nullableStringAdapter.toJson(writer, value_.rewardURI)
    writer.name("referenceID")
    nullableStringAdapter.toJson(writer, value_.referenceID)
    writer.name("rewardReferenceType")
    nullableRewardReferenceTypeAdapter.toJson(writer, value_.rewardReferenceType)
    writer.name("rewardedOn")
    nullableTimestampAdapter.toJson(writer, value_.rewardedOn)
    writer.name("createdAtMs")
    longAdapter.toJson(writer, value_.createdAtMs)
    writer.name("subscriber")
    nullableStringAdapter.toJson(writer, value_.subscriber)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    // lastUpdatedMs goes through the non-null long adapter, the same one used for createdAtMs.
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
