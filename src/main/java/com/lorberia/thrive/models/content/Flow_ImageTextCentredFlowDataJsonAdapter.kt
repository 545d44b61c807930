/*
 * Converts Flow.ImageTextCentredFlowData to and from JSON. All seven constructor parameters
 * declare defaults, so each key that is read clears its own bit in mask0. When every key was
 * present, fromJson calls the constructor directly; otherwise it passes the mask to the reflected
 * defaults constructor so that absent properties get their defaults. The JSON key tapToNavigate
 * maps to the property isTapToNavigate. toJson writes the same seven keys in constructor order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_ImageTextCentredFlowDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Flow.ImageTextCentredFlowData>() {
  /**
   * Indices 0 to 6 here are both the branch numbers in fromJson and the bit positions cleared in
   * mask0, so the order must stay in step with the constructor parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageId", "content",
      "contentTitle", "tapToNavigate", "actions", "audioUri", "subtitleUri")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isTapToNavigate")

  private val nullableListOfActionAdapter: JsonAdapter<List<Flow.Action?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Flow.Action::class.java),
      emptySet(), "actions")

  @Volatile
  private var constructorRef: Constructor<Flow.ImageTextCentredFlowData>? = null

  override fun fromJson(reader: JsonReader): Flow.ImageTextCentredFlowData {
    // The false here is only a placeholder so the variable can be passed on; when the key is
    // absent, bit 3 stays set and the constructor's own default is used instead.
    var isTapToNavigate: Boolean = false
    var mask0 = -1
    reader.beginObject()
    var imageId: String? = null
    var content: String? = null
    var contentTitle: String? = null
    var actions: List<Flow.Action?>? = null
    var audioUri: String? = null
    var subtitleUri: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          contentTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null for tapToNavigate is rejected because the property is a primitive boolean;
          // leaving the key out entirely is allowed.
          isTapToNavigate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isTapToNavigate", "tapToNavigate", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          actions = nullableListOfActionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          audioUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          subtitleUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared. For example, JSON holding only imageId and
    // content gives 0xfffffffc, so the reflective path runs and bits 2 to 6 make the other five
    // parameters take their defaults.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Flow.ImageTextCentredFlowData(
          imageId = imageId,
          content = content,
          contentTitle = contentTitle,
          isTapToNavigate = isTapToNavigate,
          actions = actions,
          audioUri = audioUri,
          subtitleUri = subtitleUri
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Flow.ImageTextCentredFlowData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order must match the getDeclaredConstructor signature above: seven values,
      // then the mask, then null for the marker.
      return localConstructor.newInstance(
          imageId,
          content,
          contentTitle,
          isTapToNavigate,
          actions,
          audioUri,
          subtitleUri,
          mask0,
          null)
    }
  }

  /**
   * A property holding null is still passed to the writer after its name; the only thing rejected
   * is a null object itself.
   */
  override fun toJson(writer: JsonWriter, value: Flow.ImageTextCentredFlowData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageId")
    nullableStringAdapter.toJson(writer, value.imageId)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("contentTitle")
    nullableStringAdapter.toJson(writer, value.contentTitle)
    writer.name("tapToNavigate")
    booleanAdapter.toJson(writer, value.isTapToNavigate)
    writer.name("actions")
    nullableListOfActionAdapter.toJson(writer, value.actions)
    writer.name("audioUri")
    nullableStringAdapter.toJson(writer, value.audioUri)
    writer.name("subtitleUri")
    nullableStringAdapter.toJson(writer, value.subtitleUri)
    writer.endObject()
  }

  /**
   * 51 equals 21 characters of prefix, 29 of type name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("Flow.ImageTextCentredFlowData").append(')') }
}
