/*
 * Converts ChoiceEntity to and from JSON. The three string fields use a nullable adapter, so a
 * JSON null simply leaves them null. selected uses a primitive boolean adapter and rejects null.
 * Unknown keys are skipped, and toJson names every field in a fixed order.
 */
package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Reads and writes ChoiceEntity; absent keys take the data class defaults, a null "selected" is rejected. */
class ChoiceEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ChoiceEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "image", "selected")

  /**
   * One nullable String adapter is shared by id, label and image.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * javaPrimitiveType gives the primitive boolean class, which is never null for Boolean, so the
   * !! cannot fail.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "selected")

  override fun fromJson(reader: JsonReader): ChoiceEntity {
    var id: String? = null
    var label: String? = null
    var image: String? = null
    // This stays false when "selected" is absent, matching the data class default.
    var selected = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // There is no null check, so an absent key and an explicit null both leave id as null.
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> label = nullableStringAdapter.fromJson(reader)
        2 -> image = nullableStringAdapter.fromJson(reader)
        // Example: {"selected": null} throws here, while {"id": "a"} alone reads with selected
        // left false.
        3 -> selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "selected", reader)
      }
    }
    reader.endObject()
    return ChoiceEntity(id = id, label = label, image = image, selected = selected)
  }

  override fun toJson(writer: JsonWriter, value_: ChoiceEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChoiceEntity)"
}
