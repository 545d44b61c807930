/*
 * Converts Tree objects to and from JSON objects through Moshi. fromJson matches each key against
 * a fixed list of 21 names and decodes its value with the adapter for that type, clearing one mask
 * bit per key seen. toJson writes every property back under the same names. The JSON key
 * "positionAllocated" maps to the Kotlin property isPositionAllocated in both directions. When all
 * 21 keys arrive, the primary constructor builds the Tree; otherwise a lazily cached reflective
 * constructor fills in the declared defaults for the missing ones.
 */
package com.lorberia.thrive.models.forest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class TreeJsonAdapter(moshi: Moshi) : JsonAdapter<Tree>() {

  /**
   * The index of each name here is the when branch and the mask bit used in fromJson, so the list,
   * the branches and the bit values must stay aligned. The key is "positionAllocated" without the
   * "is" prefix.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "desc", "cost", "waterPerMinute", "posX", "posY", "positionAllocated", "createdOn", "lastFetchedOn", "state", "maxWater",
      "unlockLevel", "treeURI", "treeStage", "smallSaplingURI", "largeSaplingURI", "mediumSaplingURI", "treeMarker", "plantedAt", "hoursToGrow")

  /**
   * Shared by all nine String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Built from a MutableMap<String, Long> type but held as a read-only map whose values may be
   * null, which matches the type of the cost variable it fills.
   */
  private val nullableMutableMapOfStringNullableLongAdapter: JsonAdapter<Map<String, Long?>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Long::class.javaObjectType), emptySet(), "cost")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "waterPerMinute")

  /**
   * Serves posX, posY, maxWater, unlockLevel and plantedAt.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "posX")

  /**
   * Decodes the "positionAllocated" key into isPositionAllocated.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPositionAllocated")

  /**
   * Serves createdOn and lastFetchedOn. The date format is set by whatever Date adapter the given
   * Moshi instance supplies, and that adapter is fetched when this class is constructed.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "createdOn")

  /**
   * Matches JSON strings against TreeStage constant names; a name that matches no constant fails
   * the whole read with an exception.
   */
  private val nullableTreeStageAdapter: JsonAdapter<TreeStage?> = moshi.adapter(TreeStage::class.java, emptySet(), "treeStage")

  /**
   * Used only for hoursToGrow, the single Int property.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "hoursToGrow")

  @Volatile
  private var constructorRef: Constructor<Tree>? = null

  /**
   * Returns a fixed label naming the target type.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Tree").append(')')
    }

  /**
   * Reads one JSON object into a Tree. An explicit JSON null clears its bit and passes null, while
   * an absent key keeps its bit so the constructor default is used. Unknown keys are skipped, and
   * a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Tree {
    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var cost: Map<String, Long?>? = null
    var waterPerMinute: Double? = null
    var posX: Long? = null
    var posY: Long? = null
    var isPositionAllocated: Boolean? = null
    var createdOn: Date? = null
    var lastFetchedOn: Date? = null
    var state: String? = null
    var maxWater: Long? = null
    var unlockLevel: Long? = null
    var treeURI: String? = null
    var treeStage: TreeStage? = null
    var smallSaplingURI: String? = null
    var largeSaplingURI: String? = null
    var mediumSaplingURI: String? = null
    var treeMarker: String? = null
    var plantedAt: Long? = null
    var hoursToGrow: Int? = null
    // All bits start set; the key at option index n clears bit n, so 21 low bits track which keys
    // were seen.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
              // Skips an unknown key and its entire value, however deeply nested, so parsing
              // continues with the next key.
              reader.skipName()
              reader.skipValue()
          }

          0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }

          1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }

          2 -> {
          desc = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }

          3 -> {
          cost = nullableMutableMapOfStringNullableLongAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }

          4 -> {
          waterPerMinute = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }

          5 -> {
          posX = nullableLongAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }

          6 -> {
          posY = nullableLongAdapter.fromJson(reader)
          mask = mask and 64.inv()
        }

          7 -> {
          // The JSON key is "positionAllocated", but the value goes into isPositionAllocated.
          isPositionAllocated = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 128.inv()
        }

          8 -> {
          createdOn = nullableDateAdapter.fromJson(reader)
          mask = mask and 256.inv()
        }

          9 -> {
          lastFetchedOn = nullableDateAdapter.fromJson(reader)
          mask = mask and 512.inv()
        }

          10 -> {
          state = nullableStringAdapter.fromJson(reader)
          mask = mask and 1024.inv()
        }

          11 -> {
          maxWater = nullableLongAdapter.fromJson(reader)
          mask = mask and 2048.inv()
        }

          12 -> {
          unlockLevel = nullableLongAdapter.fromJson(reader)
          mask = mask and 4096.inv()
        }

          13 -> {
          treeURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 8192.inv()
        }

          14 -> {
          treeStage = nullableTreeStageAdapter.fromJson(reader)
          mask = mask and 16384.inv()
        }

          15 -> {
          smallSaplingURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 32768.inv()
        }

          16 -> {
          largeSaplingURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 65536.inv()
        }

          17 -> {
          mediumSaplingURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 131072.inv()
        }

          18 -> {
          treeMarker = nullableStringAdapter.fromJson(reader)
          mask = mask and 262144.inv()
        }

          19 -> {
          plantedAt = nullableLongAdapter.fromJson(reader)
          mask = mask and 524288.inv()
        }

          20 -> {
          hoursToGrow = nullableIntAdapter.fromJson(reader)
          mask = mask and 1048576.inv()
        }
      }
    }
    reader.endObject()
    // All 21 keys seen leaves bits 0 to 20 cleared, so the mask is -1 minus (2^21 - 1) = -2097152.
    if (mask == -2097152) {
      return Tree(id, name, desc, cost, waterPerMinute, posX, posY, isPositionAllocated, createdOn, lastFetchedOn, state, maxWater, unlockLevel, treeURI, treeStage, smallSaplingURI, largeSaplingURI,
          mediumSaplingURI, treeMarker, plantedAt, hoursToGrow)
    } else {
      // Uses the Kotlin default-argument constructor: 21 parameter types, then a primitive int for
      // the mask and a marker passed as null. The last boxed Int belongs to hoursToGrow, and the
      // primitive int that follows it is the mask, so their order matters. For example, if every
      // key except hoursToGrow is present, the mask is -2097152 | 1048576 = -1048576, and bit 20
      // makes hoursToGrow take its default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Tree> = this.constructorRef ?: Tree::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, MutableMap::class.java,
          Double::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType, Boolean::class.javaObjectType, Date::class.java, Date::class.java, String::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, String::class.java, TreeStage::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          Long::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(id, name, desc, cost, waterPerMinute, posX, posY, isPositionAllocated, createdOn, lastFetchedOn, state, maxWater, unlockLevel, treeURI, treeStage,
          smallSaplingURI, largeSaplingURI, mediumSaplingURI, treeMarker, plantedAt, hoursToGrow, mask, null)
    }
  }

  /**
   * Writes all 21 properties as one object in a fixed order; a null Tree is rejected, so nullable
   * use needs nullSafe(). With a default JsonWriter, a null property drops its key unless the
   * writer serializes nulls.
   */
  override fun toJson(writer: JsonWriter, value_: Tree?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value_.desc)
    writer.name("cost")
    nullableMutableMapOfStringNullableLongAdapter.toJson(writer, value_.cost)
    writer.name("waterPerMinute")
    nullableDoubleAdapter.toJson(writer, value_.waterPerMinute)
    writer.name("posX")
    nullableLongAdapter.toJson(writer, value_.posX)
    writer.name("posY")
    nullableLongAdapter.toJson(writer, value_.posY)
    // Written under "positionAllocated" so that fromJson reads it back into the same property.
    writer.name("positionAllocated")
    nullableBooleanAdapter.toJson(writer, value_.isPositionAllocated)
    writer.name("createdOn")
    nullableDateAdapter.toJson(writer, value_.createdOn)
    writer.name("lastFetchedOn")
    nullableDateAdapter.toJson(writer, value_.lastFetchedOn)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("maxWater")
    nullableLongAdapter.toJson(writer, value_.maxWater)
    writer.name("unlockLevel")
    nullableLongAdapter.toJson(writer, value_.unlockLevel)
    writer.name("treeURI")
    nullableStringAdapter.toJson(writer, value_.treeURI)
    writer.name("treeStage")
    nullableTreeStageAdapter.toJson(writer, value_.treeStage)
    writer.name("smallSaplingURI")
    nullableStringAdapter.toJson(writer, value_.smallSaplingURI)
    writer.name("largeSaplingURI")
    nullableStringAdapter.toJson(writer, value_.largeSaplingURI)
    writer.name("mediumSaplingURI")
    nullableStringAdapter.toJson(writer, value_.mediumSaplingURI)
    writer.name("treeMarker")
    nullableStringAdapter.toJson(writer, value_.treeMarker)
    writer.name("plantedAt")
    nullableLongAdapter.toJson(writer, value_.plantedAt)
    writer.name("hoursToGrow")
    nullableIntAdapter.toJson(writer, value_.hoursToGrow)
    writer.endObject()
  }
}
