/*
 * Converts Goal to and from JSON objects. Reading matches each name against a fixed option list,
 * decodes the value with a per-type adapter obtained from Moshi, and records in a bit mask which
 * constructor properties appeared. When all of them appeared, the primary constructor is called.
 * Otherwise a constructor found by reflection takes the mask and fills the rest with the class
 * defaults, and that lookup is cached in a shared field. The id and lastUpdatedMs fields are set
 * after construction, and writing emits all nine names in a fixed order.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GoalJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Goal>() {
  /**
   * A name's position in this list is its case number in fromJson's when, so any reordering here
   * must be mirrored there. Indices 0 to 6 are constructor parameters, and 7 and 8 are the
   * inherited fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createdAtMs", "targetRewardType",
      "type", "title", "goalURI", "targetQuantity", "targetRewardURI", "id", "lastUpdatedMs")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "createdAtMs")

  private val nullableRewardTypeAdapter: JsonAdapter<RewardType?> =
      moshi.adapter(RewardType::class.java, emptySet(), "targetRewardType")

  private val nullableGoalTypeAdapter: JsonAdapter<GoalType?> =
      moshi.adapter(GoalType::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "targetQuantity")

  @Volatile
  private var constructorRef: Constructor<Goal>? = null

  public override fun fromJson(reader: JsonReader): Goal {
    var createdAtMs: Long? = 0L
    var targetRewardType: RewardType? = null
    var type: GoalType? = null
    var title: String? = null
    var goalURI: String? = null
    var targetQuantity: Int? = 0
    var targetRewardURI: String? = null
    // Bit i (0 to 6) stands for constructor parameter i. It starts set, meaning use the default,
    // and is cleared when that name is read. Bit 0 of mask2 records only that an id name was
    // present.
    var mask1 = -1
    var mask2 = 0
    var id: String? = null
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
          // A JSON null for this non-null Long raises an error naming the property, instead of
          // silently keeping 0.
          createdAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAtMs",
              "createdAtMs", reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        1 -> {
          targetRewardType = nullableRewardTypeAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        2 -> {
          type = nullableGoalTypeAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        4 -> {
          goalURI = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        5 -> {
          targetQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetQuantity",
              "targetQuantity", reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        6 -> {
          targetRewardURI = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        7 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask2 = mask2 or 0x1
        }
        8 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
            "lastUpdatedMs", reader)
      }
    }
    reader.endObject()

    val result: Goal
    // Clearing all seven low bits leaves 0xffffff80. For example, JSON with only createdAtMs and
    // title clears bits 0 and 3, giving 0xfffffff6, so the else branch runs and the five missing
    // properties take their declared defaults.
    if (mask1 == 0xffffff80.toInt()) {
      // Every constructor parameter was present, so the primary constructor can be used directly.
      result = Goal(
          createdAtMs = createdAtMs as Long,
          targetRewardType = targetRewardType,
          type = type,
          title = title,
          goalURI = goalURI,
          targetQuantity = targetQuantity as Int,
          targetRewardURI = targetRewardURI
      )
    } else {
      // The field is copied to a local so it is read only once per call.
      val localConstructor: Constructor<Goal>? = this.constructorRef
      result =
          if (localConstructor == null) {
        // No constructor has been bound yet. Bind it to this and this instance only.
        val newConstructor =
              com.lorberia.thrive.models.game.Goal::class.java.getDeclaredConstructor(Long::class.java,
                  RewardType::class.java, GoalType::class.java, String::class.java, String::class.java,
                  Int::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = newConstructor
        newConstructor
      } else {
        localConstructor
      }.newInstance(createdAtMs, targetRewardType, type, title, goalURI, targetQuantity,
          targetRewardURI, mask1, /* DefaultConstructorMarker */ null)
    }
    // Testing the mask instead of id means an explicit JSON null still overwrites id, while an
    // absent id leaves the value the constructed object already has.
    if (mask2 and 0x1 != 0 ) result.id = id
    // An absent lastUpdatedMs keeps the constructed value, and a JSON null has already thrown
    // above.
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: Goal?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written, including those with null values; whether the nulls appear in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("createdAtMs")
    longAdapter.toJson(writer, value_.createdAtMs)
    writer.name("targetRewardType")
    nullableRewardTypeAdapter.toJson(writer, value_.targetRewardType)
    writer.name("type")
    nullableGoalTypeAdapter.toJson(writer, value_.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("goalURI")
    nullableStringAdapter.toJson(writer, value_.goalURI)
    writer.name("targetQuantity")
    intAdapter.toJson(writer, value_.targetQuantity)
    writer.name("targetRewardURI")
    nullableStringAdapter.toJson(writer, value_.targetRewardURI)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  /**
   * Capacity 26 is the exact length of GeneratedJsonAdapter(Goal).
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Goal").append(')') }
}
