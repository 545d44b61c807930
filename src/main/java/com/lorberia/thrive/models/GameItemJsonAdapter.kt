/*
 * Converts GameItem to and from a JSON object with Moshi, using one key per property. fromJson
 * reads the keys in any order into local variables and records in a bit mask which of the 22
 * constructor parameters were present. If all were present it calls the constructor directly.
 * Otherwise it calls the defaults constructor, found by reflection and cached, so that GameItem's
 * own defaults fill the gaps. id and lastUpdatedMs are not constructor arguments and are assigned
 * to the new object afterwards, and toJson writes every key back in a fixed order.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GameItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GameItem>() {
  /**
   * The key order fixes the index that selectName returns: 0 to 21 are the constructor parameters
   * in constructor order, 22 is id and 23 is lastUpdatedMs. The JSON key positionAllocated feeds
   * the isPositionAllocated property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "desc", "cost", "type",
      "posX", "posY", "posZ", "positionAllocated", "parentId", "state", "parentType",
      "additionalInfo", "unlockCost", "unlockLevel", "smallSaplingURI", "mediumSaplingURI",
      "largeSaplingURI", "backgroundURI", "themeColor", "treeMarker", "plantedAt", "treeURI",
      "id", "lastUpdatedMs")

  /**
   * Shared by all 14 String fields, id included, and it accepts a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Map values may be null, which matches the Long? value type of cost.
   */
  private val nullableMutableMapOfStringNullableLongAdapter: JsonAdapter<MutableMap<String, Long?>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Long::class.javaObjectType), emptySet(), "cost")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "posX")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isPositionAllocated")

  private val nullableMapOfStringNullableStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
      "additionalInfo")

  /**
   * Unlike nullableLongAdapter, this adapter rejects JSON null, so lastUpdatedMs is the only key
   * whose null value makes fromJson throw unexpectedNull.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "lastUpdatedMs")

  @Volatile
  private var constructorRef: Constructor<GameItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(GameItem)"

  override fun fromJson(reader: JsonReader): GameItem {
    var name: String? = null
    var desc: String? = null
    var cost: MutableMap<String, Long?>? = null
    var type: String? = null
    var posX: Long? = null
    var posY: Long? = null
    var posZ: Long? = null
    var isPositionAllocated: Boolean? = null
    var parentId: String? = null
    var state: String? = null
    var parentType: String? = null
    var additionalInfo: Map<String, String>? = null
    var unlockCost: Long? = null
    var unlockLevel: Long? = null
    var smallSaplingURI: String? = null
    var mediumSaplingURI: String? = null
    var largeSaplingURI: String? = null
    var backgroundURI: String? = null
    var themeColor: String? = null
    var treeMarker: String? = null
    var plantedAt: Long? = null
    var treeURI: String? = null
    var id: String? = null
    // Needed because id has no mask bit. It tells an absent id apart from one explicitly set to
    // null, and an explicit null still overwrites the value.
    var idSet = false
    // Stays null when the key is absent, which later keeps whatever value the constructed object
    // already has.
    var lastUpdatedMs: Long? = null
    // Starts with all bits set. Each constructor parameter present at option index i clears bit i
    // (value 1 shl i), while id and lastUpdatedMs clear none.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // An unknown key is dropped together with its whole value, nested objects included.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is stored as null and still clears the bit, so the constructor receives
          // null rather than the default.
          name = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          desc = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          cost = this.nullableMutableMapOfStringNullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          type = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          posX = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          posY = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          posZ = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          isPositionAllocated = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          parentId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          state = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          parentType = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          additionalInfo = this.nullableMapOfStringNullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          unlockCost = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 4096.inv()
        }
        13 -> {
          unlockLevel = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 8192.inv()
        }
        14 -> {
          smallSaplingURI = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16384.inv()
        }
        15 -> {
          mediumSaplingURI = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32768.inv()
        }
        16 -> {
          largeSaplingURI = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 65536.inv()
        }
        17 -> {
          backgroundURI = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 131072.inv()
        }
        18 -> {
          themeColor = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 262144.inv()
        }
        19 -> {
          treeMarker = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 524288.inv()
        }
        20 -> {
          plantedAt = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 1048576.inv()
        }
        21 -> {
          treeURI = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2097152.inv()
        }
        22 -> {
          id = this.nullableStringAdapter.fromJson(reader)
          // id is not a constructor parameter, so no bit is used; idSet carries the presence
          // instead.
          idSet = true
        }
        // A missing key leaves the local null, which is different from a JSON null; a JSON null
        // throws here.
        23 -> lastUpdatedMs = this.longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
      }
    }
    reader.endObject()
    // -4194304 is -(1 shl 22), that is -1 with the low 22 bits cleared, meaning every constructor
    // key was present. For example, an object lacking only posZ leaves bit 6 set, so mask0 is
    // -4194240 and the reflective branch runs.
    if (mask0 == -4194304) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return GameItem(
          name = name,
          desc = desc,
          cost = cost,
          type = type,
          posX = posX,
          posY = posY,
          posZ = posZ,
          isPositionAllocated = isPositionAllocated,
          parentId = parentId,
          state = state,
          parentType = parentType,
          additionalInfo = additionalInfo,
          unlockCost = unlockCost,
          unlockLevel = unlockLevel,
          smallSaplingURI = smallSaplingURI,
          mediumSaplingURI = mediumSaplingURI,
          largeSaplingURI = largeSaplingURI,
          backgroundURI = backgroundURI,
          themeColor = themeColor,
          treeMarker = treeMarker,
          plantedAt = plantedAt,
          treeURI = treeURI
      ).apply {
        // Assigned after construction because id is a property outside the constructor.
        if(idSet) {
          this.id = id
        }
        // Falls back to the value the constructor set when the key was absent.
        this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GameItem> = this.constructorRef ?:
          GameItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          MutableMap::class.java, String::class.java, Long::class.javaObjectType,
          Long::class.javaObjectType, Long::class.javaObjectType, Boolean::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Map::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Parameters whose mask bit is still set are replaced by GameItem's declared defaults,
      // whatever local value is passed. The trailing null goes to the DefaultConstructorMarker
      // slot.
      return localConstructor.newInstance(
          name,
          desc,
          cost,
          type,
          posX,
          posY,
          posZ,
          isPositionAllocated,
          parentId,
          state,
          parentType,
          additionalInfo,
          unlockCost,
          unlockLevel,
          smallSaplingURI,
          mediumSaplingURI,
          largeSaplingURI,
          backgroundURI,
          themeColor,
          treeMarker,
          plantedAt,
          treeURI,
          mask0,
          null
      ).apply {
        // This is the same step as in the direct path, so both paths handle id and lastUpdatedMs
        // alike.
        if(idSet) {
          this.id = id
        }
        this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
      }
    }
  }

  /**
   * Writes all 24 keys in option order, using positionAllocated for isPositionAllocated, so
   * fromJson can read the output back. Null fields are written through nullValue, and whether they
   * appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GameItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("desc")
    this.nullableStringAdapter.toJson(writer, value_.desc)
    writer.name("cost")
    this.nullableMutableMapOfStringNullableLongAdapter.toJson(writer, value_.cost)
    writer.name("type")
    this.nullableStringAdapter.toJson(writer, value_.type)
    writer.name("posX")
    this.nullableLongAdapter.toJson(writer, value_.posX)
    writer.name("posY")
    this.nullableLongAdapter.toJson(writer, value_.posY)
    writer.name("posZ")
    this.nullableLongAdapter.toJson(writer, value_.posZ)
    writer.name("positionAllocated")
    this.nullableBooleanAdapter.toJson(writer, value_.isPositionAllocated)
    writer.name("parentId")
    this.nullableStringAdapter.toJson(writer, value_.parentId)
    writer.name("state")
    this.nullableStringAdapter.toJson(writer, value_.state)
    writer.name("parentType")
    this.nullableStringAdapter.toJson(writer, value_.parentType)
    writer.name("additionalInfo")
    this.nullableMapOfStringNullableStringAdapter.toJson(writer, value_.additionalInfo)
    writer.name("unlockCost")
    this.nullableLongAdapter.toJson(writer, value_.unlockCost)
    writer.name("unlockLevel")
    this.nullableLongAdapter.toJson(writer, value_.unlockLevel)
    writer.name("smallSaplingURI")
    this.nullableStringAdapter.toJson(writer, value_.smallSaplingURI)
    writer.name("mediumSaplingURI")
    this.nullableStringAdapter.toJson(writer, value_.mediumSaplingURI)
    writer.name("largeSaplingURI")
    this.nullableStringAdapter.toJson(writer, value_.largeSaplingURI)
    writer.name("backgroundURI")
    this.nullableStringAdapter.toJson(writer, value_.backgroundURI)
    writer.name("themeColor")
    this.nullableStringAdapter.toJson(writer, value_.themeColor)
    writer.name("treeMarker")
    this.nullableStringAdapter.toJson(writer, value_.treeMarker)
    writer.name("plantedAt")
    this.nullableLongAdapter.toJson(writer, value_.plantedAt)
    writer.name("treeURI")
    this.nullableStringAdapter.toJson(writer, value_.treeURI)
    // id is written even though it is not a constructor parameter, and on reading it is restored
    // through idSet.
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    // lastUpdatedMs is a non-null Long, so this key always carries a number.
    this.longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
