/*
 * Converts BaseModel to and from a JSON object with the keys "id" and "lastUpdatedMs", skipping
 * any other key. A bit mask tracks which keys were read. When both appear, the object is built
 * with its normal constructor. Otherwise it is built through the reflected default-argument
 * constructor, cached after the first lookup, so a missing key keeps its default. Writing emits
 * both keys every time.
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
public class BaseModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BaseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "lastUpdatedMs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastUpdatedMs")

  @Volatile
  private var constructorRef: Constructor<BaseModel>? = null

  override fun fromJson(reader: JsonReader): BaseModel {
    var mask0 = -1
    var id: String? = null
    var lastUpdatedMs: Long = 0L
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null cannot fill the primitive Long, so it fails here; an absent key
          // instead leaves the default of 0.
          lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
              "lastUpdatedMs", reader)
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
    // For example, JSON with only lastUpdatedMs clears bit 1, giving 0xfffffffe, so id falls back
    // to its default of null.
    return if (mask0 == 0xfffffffc.toInt()) {
      BaseModel(
        id = id,
        lastUpdatedMs = lastUpdatedMs
      )
    } else {
      val localConstructor: Constructor<BaseModel> = this.constructorRef ?:
          BaseModel::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The trailing null fills the marker parameter, which only sets this constructor's signature
      // apart from the normal one.
      localConstructor.newInstance(
        id,
        lastUpdatedMs,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BaseModel?) {
    // Null input is rejected here; wrapping the adapter with nullSafe() writes a JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BaseModel").append(')') }
}
