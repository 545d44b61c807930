/*
 * Converts Step to and from JSON objects with the keys id, title and subTitle, and skips unknown
 * keys when reading. A bit mask records which keys appeared, so absent ones take the defaults
 * declared by Step. Writing emits all three keys.
 */
package com.lorberia.thrive.models.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StepJsonAdapter(moshi: Moshi) : JsonAdapter<Step>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "subTitle", )
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  @Volatile
  private var constructorRef: Constructor<Step>? = null

  override fun fromJson(reader: JsonReader): Step {
    var mask0 = -1
    reader.beginObject()
    // The 0 is only a placeholder for the primitive slot. When id is absent, its mask bit stays
    // set and the constructor supplies Step's own default instead.
    var id: Int? = 0
    var title: String? = null
    var subTitle: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for id fails, because id is a primitive Int.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          subTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
      }
    }
    reader.endObject()
    // -8 means all three bits were cleared. For example, JSON with only id and title gives -1 and
    // not 1 and not 2 = -4. The cached default-filling constructor then fills in subTitle.
    return if (mask0 == -8) {
      Step(
        id = id!!,
        title = title,
        subTitle = subTitle
        )
    } else {
      val localConstructor = constructorRef ?:
      Step::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      localConstructor.newInstance(
          id,
          title,
          subTitle,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value: Step?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("subTitle")
    nullableStringAdapter.toJson(writer, value.subTitle)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(Step)")
  }
}
