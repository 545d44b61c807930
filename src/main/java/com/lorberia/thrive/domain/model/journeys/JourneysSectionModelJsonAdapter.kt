/*
 * Converts JourneysSectionModel to and from a JSON object with the keys rank, tasks, id and
 * lastUpdatedMs, using one Moshi adapter per field type. Reading accepts the keys in any order and
 * records which constructor parameters were seen in a bit mask. It then builds the model through
 * its plain constructor, or through a defaults constructor that is found by reflection and cached
 * after first use. lastUpdatedMs is not a constructor argument and is assigned on the finished
 * object. Writing emits all four keys.
 */
package com.lorberia.thrive.domain.model.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import java.lang.reflect.Constructor

class JourneysSectionModelJsonAdapter(moshi: Moshi) : JsonAdapter<JourneysSectionModel>() {
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.javaPrimitiveType, emptySet(), "rank")
  private val mapOfStringBaseTaskModelAdapter:
      JsonAdapter<Map<String, BaseTaskModel?>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, BaseTaskModel::class.java), emptySet(), "tasks")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "lastUpdatedMs")

  @Volatile
  private var constructorRef: Constructor<JourneysSectionModel>? = null

  /**
   * selectName returns the index of the matched name, so this order must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank",
      "tasks",
      "id",
      "lastUpdatedMs")

  override fun fromJson(reader: JsonReader): JourneysSectionModel {
    var rank = 0
    var tasks: Map<String, BaseTaskModel?>? = null
    var id: String? = null
    var lastUpdatedMs: Long? = null
    // Each cleared bit marks a constructor parameter that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // rank, tasks and lastUpdatedMs reject an explicit JSON null, while id accepts null and
          // still counts as present.
          rank = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and -2
        }
        1 -> {
          tasks = this.mapOfStringBaseTaskModelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tasks", "tasks", reader)
          mask0 = mask0 and -3
        }
        2 -> {
          id = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          lastUpdatedMs = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
              "lastUpdatedMs", reader)
        }
      }
    }
    reader.endObject()
    // If all three parameters are seen, bits 0 to 2 are cleared and -1 and -2 and -3 and -5 gives
    // -8. If tasks is missing, bit 1 stays set, the mask is -6, and the defaults path runs.
    val result = if (mask0 == -8) {
      // tasks cannot be null here, because its bit is cleared only after a non-null read.
      JourneysSectionModel(
          rank = rank,
          tasks = tasks as Map<String, BaseTaskModel>,
          id = id
      )
    } else {
      // Some parameters are missing, so the synthetic defaults constructor fills them in.
      val localConstructorRef = this.constructorRef
      val constructor: Constructor<JourneysSectionModel> = localConstructorRef ?:
          JourneysSectionModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Map::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with declared defaults, and the
      // trailing null fills the marker parameter.
      constructor.newInstance(
          rank,
          tasks,
          id,
          mask0,
          null
      )
    }

    // If the key is absent, the value the constructor set is kept.
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs

    return result
  }

  override fun toJson(writer: JsonWriter, value_: JourneysSectionModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    this.intAdapter.toJson(writer, value_.rank)
    writer.name("tasks")
    this.mapOfStringBaseTaskModelAdapter.toJson(writer, value_.tasks)
    writer.name("id")
    // A null id still goes through the adapter, and whether the key appears depends on the
    // writer's serializeNulls setting.
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    this.longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("JourneysSectionModel").append(')')
    }
}
