/*
 * Converts ShopItem objects to and from JSON objects through Moshi, with one JSON key per
 * constructor property. fromJson walks the object's keys and hands each known value to the Moshi
 * adapter for its type. It also clears one bit of a mask for each key it sees. toJson writes all
 * fourteen keys back in a fixed order. If every key was present, the primary constructor is called
 * directly; otherwise a cached reflective constructor lets the absent properties take their
 * declared defaults.
 */
package com.lorberia.thrive.models.forest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShopItemJsonAdapter(moshi: Moshi) : JsonAdapter<ShopItem>() {

  /**
   * Key order fixes the index that selectName returns, and each index picks both a when branch and
   * a mask bit in fromJson, so all three must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "desc", "cost", "type", "unlockCost", "unlockLevel", "treeURI", "smallSaplingURI", "mediumSaplingURI", "treeMarker", "largeSaplingURI", "backgroundURI", "themeColor")

  /**
   * Shared by all eleven String properties, not only id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Reads cost as a map from String keys to boxed Long values; a JSON null gives a null map rather
   * than an empty one.
   */
  private val nullableMutableMapOfStringLongAdapter: JsonAdapter<MutableMap<String, Long>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Long::class.javaObjectType), emptySet(), "cost")

  /**
   * Serves both unlockCost and unlockLevel.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "unlockCost")

  @Volatile
  private var constructorRef: Constructor<ShopItem>? = null

  /**
   * Returns a fixed label naming the target type.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ShopItem").append(')')
    }

  /**
   * Reads one JSON object into a ShopItem. A key given as JSON null still clears its bit, so that
   * property becomes null. An absent key leaves its bit set, so the constructor default applies
   * instead. A repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): ShopItem {
    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var cost: MutableMap<String, Long>? = null
    var type: String? = null
    var unlockCost: Long? = null
    var unlockLevel: Long? = null
    var treeURI: String? = null
    var smallSaplingURI: String? = null
    var mediumSaplingURI: String? = null
    var treeMarker: String? = null
    var largeSaplingURI: String? = null
    var backgroundURI: String? = null
    var themeColor: String? = null
    // Starts with all bits set, and the key at option index n clears bit n, so after the loop any
    // bit still set among the low 14 marks an absent key.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
              // Unknown keys are dropped together with their whole value, nested objects included,
              // so extra server fields do not fail parsing.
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
          cost = nullableMutableMapOfStringLongAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
        5 -> {
          unlockCost = nullableLongAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }
        6 -> {
          unlockLevel = nullableLongAdapter.fromJson(reader)
          mask = mask and 64.inv()
        }
        7 -> {
          treeURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 128.inv()
        }
        8 -> {
          smallSaplingURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 256.inv()
        }
        9 -> {
          mediumSaplingURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 512.inv()
        }
        10 -> {
          treeMarker = nullableStringAdapter.fromJson(reader)
          mask = mask and 1024.inv()
        }
        11 -> {
          largeSaplingURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 2048.inv()
        }
        12 -> {
          backgroundURI = nullableStringAdapter.fromJson(reader)
          mask = mask and 4096.inv()
        }
        13 -> {
          themeColor = nullableStringAdapter.fromJson(reader)
          mask = mask and 8192.inv()
        }
      }
    }
    reader.endObject()
    // With all 14 keys seen, bits 0 to 13 are cleared and the mask equals -1 minus (2^14 - 1) =
    // -16384.
    if (mask == -16384) {
      return ShopItem(id, name, desc, cost, type, unlockCost, unlockLevel, treeURI, smallSaplingURI, mediumSaplingURI, treeMarker, largeSaplingURI, backgroundURI, themeColor)
    } else {
      // Uses the Kotlin default-argument constructor, which takes the 14 values, the mask as a
      // primitive int and a null marker, and takes the declared default for every parameter whose
      // bit is still set. For example, if only id and name are present, the mask is -1 & ~1 & ~2 =
      // -4, so bits 2 to 13 select defaults for the other twelve properties.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ShopItem> =
        this.constructorRef ?: ShopItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, MutableMap::class.java, String::class.java, Long::class.javaObjectType,
            Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(id, name, desc, cost, type, unlockCost, unlockLevel, treeURI, smallSaplingURI, mediumSaplingURI, treeMarker, largeSaplingURI, backgroundURI, themeColor, mask, null)
    }
  }

  /**
   * Writes all 14 properties as one object, using the same key spellings as options. A null
   * ShopItem is rejected, so callers that need nullable values must wrap the adapter in
   * nullSafe(). With a default JsonWriter, a null property drops its key unless the writer is set
   * to serialize nulls.
   */
  override fun toJson(writer: JsonWriter, value_: ShopItem?) {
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
    nullableMutableMapOfStringLongAdapter.toJson(writer, value_.cost)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("unlockCost")
    nullableLongAdapter.toJson(writer, value_.unlockCost)
    writer.name("unlockLevel")
    nullableLongAdapter.toJson(writer, value_.unlockLevel)
    writer.name("treeURI")
    nullableStringAdapter.toJson(writer, value_.treeURI)
    writer.name("smallSaplingURI")
    nullableStringAdapter.toJson(writer, value_.smallSaplingURI)
    writer.name("mediumSaplingURI")
    nullableStringAdapter.toJson(writer, value_.mediumSaplingURI)
    writer.name("treeMarker")
    nullableStringAdapter.toJson(writer, value_.treeMarker)
    writer.name("largeSaplingURI")
    nullableStringAdapter.toJson(writer, value_.largeSaplingURI)
    writer.name("backgroundURI")
    nullableStringAdapter.toJson(writer, value_.backgroundURI)
    writer.name("themeColor")
    nullableStringAdapter.toJson(writer, value_.themeColor)
    writer.endObject()
  }
}
