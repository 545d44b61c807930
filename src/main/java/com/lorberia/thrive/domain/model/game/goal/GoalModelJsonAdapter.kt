/*
 * Converts GoalModel to and from a JSON object with nine keys. fromJson reads each known key with
 * a per-type adapter and clears one mask bit for each of the seven constructor properties it
 * finds. id and lastUpdatedMs are held apart and assigned after construction. When keys are
 * missing, the Kotlin defaults constructor, looked up once and cached, fills them. toJson writes
 * the same keys in the same order.
 */
package com.lorberia.thrive.domain.model.game.goal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.game.GoalType
import com.lorberia.thrive.models.game.RewardType
import java.lang.reflect.Constructor

class GoalModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GoalModel>() {
  /**
   * selectName returns the index in this list, which the when branches below depend on, so
   * reordering names means renumbering branches and mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createdAtMs",
      "targetRewardType", "type", "title", "goalURI", "targetQuantity", "targetRewardURI", "id",
      "lastUpdatedMs")

  /**
   * Shared by createdAtMs and lastUpdatedMs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "createdAtMs")

  private val nullableRewardTypeAdapter: JsonAdapter<RewardType?> = moshi.adapter(RewardType::class.java,
      emptySet(), "targetRewardType")

  private val nullableGoalTypeAdapter: JsonAdapter<GoalType?> = moshi.adapter(GoalType::class.java,
      emptySet(), "type")

  /**
   * One adapter serves title, goalURI, targetRewardURI and id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "targetQuantity")

  /**
   * Volatile, so a lookup made on one thread is seen by others; a race only repeats the reflection
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GoalModel>? = null

  override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(GoalModel)") }

  override fun fromJson(reader: JsonReader): GoalModel {
    var localConstructor:Constructor<GoalModel>?
    reader.beginObject()
    // Bit i set means constructor parameter i was absent; starting at -1 every bit is set, and
    // each key found clears its own bit.
    var mask = -1
    var createdAtMs: Long? = 0L
    var targetRewardType: RewardType? = null
    var type: GoalType? = null
    var title: String? = null
    var goalURI: String? = null
    var targetQuantity: Int? = 0
    var targetRewardURI: String? = null
    // id_set records presence, so an explicit null id still overwrites, while a null lastUpdatedMs
    // only means the key was absent.
    var id_: String? = null
    var id_set = false
    var lastUpdatedMs: Long? = null
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        -1 ->  {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // A JSON null here throws rather than falling back to the default 0.
          createdAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs",
              reader)
          mask = mask and 1.inv()
        }

        1 -> {
          targetRewardType = nullableRewardTypeAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }

        2 -> {
          type = nullableGoalTypeAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }

        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }

        4 -> {
          goalURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }

        5 -> {
          targetQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetQuantity",
              "targetQuantity", reader)
          mask = mask and 32.inv()
        }

        6 -> {
          targetRewardURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 64.inv()
        }

        7 -> {
          id_ = nullableStringAdapter.fromJson(reader)
          id_set = true
        }

        8 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
            "lastUpdatedMs", reader)

        else -> {
        }
      }
    }
    reader.endObject()
    // -1 with its low seven bits cleared is -128, so this holds only when all seven constructor
    // keys appeared.
    if (mask == -128) {
      // All parameters with defaults are set, invoke the constructor directly
      return GoalModel(
        createdAtMs!!,
        targetRewardType,
        type,
        title,
        goalURI,
        targetQuantity!!,
        targetRewardURI
      ).apply {
        if (id_set) {
          this.id = id_
        }
        if (lastUpdatedMs != null) {
          this.lastUpdatedMs = lastUpdatedMs
        }
      }
    } else {
      localConstructor = this.constructorRef
      if (localConstructor == null) {
        // Takes the seven values, then the mask and a marker; parameters whose bit is still set
        // get their declared default. Example: only createdAtMs and title present gives mask -1 &
        // ~1 & ~8 = -10.
        localConstructor = GoalModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            RewardType::class.java, GoalType::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
    }
    // Reached only from the else branch, where localConstructor has been assigned.
    return localConstructor.newInstance(
      createdAtMs,
      targetRewardType,
      type,
      title,
      goalURI,
      targetQuantity,
      targetRewardURI,
      mask,
      null
    ).apply {
      // Same assignment as the direct path, since these properties are not constructor parameters.
      if (id_set) {
        this.id = id_
      }
      if (lastUpdatedMs != null) {
        this.lastUpdatedMs = lastUpdatedMs
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: GoalModel?) {
    // Callers must wrap this adapter with nullSafe to write a null goal.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    // id and lastUpdatedMs are written too, so fromJson can restore them.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
