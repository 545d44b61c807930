/*
 * Converts Area to and from a JSON object with the keys "id" and "name", skipping any other key.
 * Reading walks the object once and records in a bit mask which of the two keys appeared. If both
 * appeared, the Area is built with its normal constructor. Otherwise it is built through the
 * Kotlin default-argument constructor, found by reflection and cached, so absent keys keep Area's
 * own defaults. Writing always emits both keys in a fixed order.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  names = ["DEPRECATION", "UNCHECKED_CAST", "NAMING_CONVENTION", "REDUNDANT_PROJECTION",
      "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier"],
)
public class AreaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Area>() {
  /**
   * The order of these names sets what selectName returns: 0 for id, 1 for name, and -1 for
   * anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<Area>? = null

  override fun fromJson(reader: JsonReader): Area {
    // All bits set means every parameter takes its default; each key found clears its own bit (id
    // is bit 0, name is bit 1).
    var mask0 = -1
    var id: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing both keys leaves 0xfffffffc. With only id present the mask stays 0xfffffffe, so name
    // takes its default of null.
    return if (mask0 == 0xfffffffc.toInt()) {
      Area(
        id = id,
        name = name
      )
    } else {
      val localConstructor: Constructor<Area> = this.constructorRef ?:
          Area::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
        id,
        name,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Area?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Area").append(')') }
}
