/*
 * Converts Flow.ImageTextFlowData, a twelve-property object made of strings, a boolean and three
 * lists of nested Flow types, to and from JSON. fromJson reads each known key with the matching
 * delegate adapter and clears that parameter's bit in mask0. After endObject, the mask decides the
 * path. If all twelve keys were seen, the primary constructor is called; otherwise the cached
 * reflective defaults constructor is called, so absent properties keep their declared defaults.
 * Every property may be null except isTapToNavigate, which is read from the key tapToNavigate.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_ImageTextFlowDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Flow.ImageTextFlowData>() {
  /**
   * selectName returns positions 0 to 11, which serve both as the when branches and as mask0 bit
   * numbers, so adding or reordering keys means updating both places and the constructor
   * signature.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageId", "gravity",
      "tapToNavigate", "content", "contentTitle", "contextualTextInputs", "actions", "dropdown",
      "analyticsEventName", "audioUri", "subtitleUri", "nextSound")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageId")

  /**
   * The third argument is the property name isTapToNavigate rather than the JSON key, matching the
   * property name used in the error below.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isTapToNavigate")

  /**
   * The three list adapters come from Moshi for List<T> and delegate each element to the adapter
   * for its Flow type; the list and its elements may be null.
   */
  private val nullableListOfContextualTextAdapter: JsonAdapter<List<Flow.ContextualText?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Flow.ContextualText::class.java),
      emptySet(), "contextualTextInputs")

  private val nullableListOfActionAdapter: JsonAdapter<List<Flow.Action?>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Flow.Action::class.java), emptySet(), "actions")

  private val nullableListOfDropDownItemsAdapter: JsonAdapter<List<Flow.DropDownItems?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Flow.DropDownItems::class.java),
      emptySet(), "dropdown")

  /**
   * Looked up only once, the first time a key is missing; later calls reuse it.
   */
  @Volatile
  private var constructorRef: Constructor<Flow.ImageTextFlowData>? = null

  override fun fromJson(reader: JsonReader): Flow.ImageTextFlowData {
    // A placeholder only: if tapToNavigate never appears, bit 2 stays set and the constructor
    // ignores this false in favour of its default.
    var isTapToNavigate: Boolean = false
    // Bit n set means parameter n takes its default; the value starts at -1 so every parameter is
    // defaulted until its key is read.
    var mask0 = -1
    reader.beginObject()
    var imageId: String? = null
    var gravity: String? = null
    var content: String? = null
    var contentTitle: String? = null
    var contextualTextInputs: List<Flow.ContextualText?>? = null
    var actions: List<Flow.Action?>? = null
    var dropdown: List<Flow.DropDownItems?>? = null
    var analyticsEventName: String? = null
    var audioUri: String? = null
    var subtitleUri: String? = null
    var nextSound: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          gravity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Only an explicit null is an error here, because the property is a primitive boolean.
          isTapToNavigate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isTapToNavigate", "tapToNavigate", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          contentTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          contextualTextInputs = nullableListOfContextualTextAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          actions = nullableListOfActionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          dropdown = nullableListOfDropDownItemsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          analyticsEventName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          audioUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          subtitleUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          nextSound = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff000 is -1 with bits 0 to 11 cleared. Example: JSON with only content and nextSound
    // clears bits 3 and 11, giving 0xfffff7f7. The reflective branch then runs, and the remaining
    // ten parameters take their defaults.
    if (mask0 == 0xfffff000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Flow.ImageTextFlowData(
          imageId = imageId,
          gravity = gravity,
          isTapToNavigate = isTapToNavigate,
          content = content,
          contentTitle = contentTitle,
          contextualTextInputs = contextualTextInputs,
          actions = actions,
          dropdown = dropdown,
          analyticsEventName = analyticsEventName,
          audioUri = audioUri,
          subtitleUri = subtitleUri,
          nextSound = nextSound
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Flow.ImageTextFlowData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
              String::class.java, List::class.java, List::class.java, List::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // mask0 follows the twelve values, and null fills the marker parameter; the boolean is boxed
      // for reflection and unboxed by the constructor.
      return localConstructor.newInstance(
          imageId,
          gravity,
          isTapToNavigate,
          content,
          contentTitle,
          contextualTextInputs,
          actions,
          dropdown,
          analyticsEventName,
          audioUri,
          subtitleUri,
          nextSound,
          mask0,
          null)
    }
  }

  /**
   * Writes all twelve keys in constructor order, each through the same delegate that reads it, so
   * output read back by fromJson takes the direct-constructor branch.
   */
  override fun toJson(writer: JsonWriter, value: Flow.ImageTextFlowData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageId")
    nullableStringAdapter.toJson(writer, value.imageId)
    writer.name("gravity")
    nullableStringAdapter.toJson(writer, value.gravity)
    writer.name("tapToNavigate")
    booleanAdapter.toJson(writer, value.isTapToNavigate)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("contentTitle")
    nullableStringAdapter.toJson(writer, value.contentTitle)
    writer.name("contextualTextInputs")
    nullableListOfContextualTextAdapter.toJson(writer, value.contextualTextInputs)
    writer.name("actions")
    nullableListOfActionAdapter.toJson(writer, value.actions)
    writer.name("dropdown")
    nullableListOfDropDownItemsAdapter.toJson(writer, value.dropdown)
    writer.name("analyticsEventName")
    nullableStringAdapter.toJson(writer, value.analyticsEventName)
    writer.name("audioUri")
    nullableStringAdapter.toJson(writer, value.audioUri)
    writer.name("subtitleUri")
    nullableStringAdapter.toJson(writer, value.subtitleUri)
    writer.name("nextSound")
    nullableStringAdapter.toJson(writer, value.nextSound)
    writer.endObject()
  }

  /**
   * 44 is the exact length: a 21-character prefix, the 22-character type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("Flow.ImageTextFlowData").append(')') }
}
