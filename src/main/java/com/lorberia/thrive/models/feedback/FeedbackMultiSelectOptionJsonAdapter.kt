/*
 * Converts FeedbackMultiSelectOption to and from JSON. value and selectedColor are required: a
 * null or missing one raises an error that names the key. Only isSelected has a default, so mask0
 * tracks just its bit. If "selected" was present, the constructor is called directly; otherwise a
 * cached defaults constructor is invoked reflectively so isSelected falls back to its declared
 * default. toJson writes all three keys.
 */
package com.lorberia.thrive.models.feedback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedbackMultiSelectOptionJsonAdapter(moshi: Moshi) :
  JsonAdapter<FeedbackMultiSelectOption>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("value", "selectedColor", "selected")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "value")

  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "selectedColor")

  /**
   * The adapter is requested under the property name isSelected, but it reads and writes the JSON
   * key "selected".
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isSelected")

  @Volatile
  private var constructorRef: Constructor<FeedbackMultiSelectOption>? = null

  override fun fromJson(reader: JsonReader): FeedbackMultiSelectOption {
    var value: String? = null
    var selectedColor: Int? = null
    // The false is only a placeholder: when "selected" is absent, the mask bit stays set and the
    // constructor's default applies.
    var isSelected: Boolean? = false
    // Bit 2 stands for isSelected, the third parameter; bits 0 and 1 are never cleared because the
    // required parameters are checked separately.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          value = stringAdapter.fromJson(reader)
          if (value == null) {
            // The error names the property as value__ and the JSON key as value.
            throw Util.unexpectedNull("value__", "value", reader)
          }
        }
        1 -> {
          selectedColor = intAdapter.fromJson(reader)
          if (selectedColor == null) {
            throw Util.unexpectedNull("selectedColor", "selectedColor", reader)
          }
        }
        2 -> {
          isSelected = booleanAdapter.fromJson(reader)
          if (isSelected == null) {
            throw Util.unexpectedNull("isSelected", "selected", reader)
          } else {
            mask0 = mask0 and 0xFFFFFFFB.toInt()
          }
        }
      }
    }
    reader.endObject()
    // mask0 equals 0xFFFFFFFB only once bit 2 has been cleared by reading "selected"; for example,
    // {"value":"a","selectedColor":1} leaves mask0 = -1 and goes to the reflective branch.
    if (mask0 == 0xFFFFFFFB.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (value == null) {
        throw Util.missingProperty("value__", "value", reader)
      }
      if (selectedColor == null) {
        throw Util.missingProperty("selectedColor", "selectedColor", reader)
      }
      return FeedbackMultiSelectOption(
        value = value,
        selectedColor = selectedColor,
        isSelected = isSelected!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FeedbackMultiSelectOption> =
        this.constructorRef ?:
            FeedbackMultiSelectOption::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
      // Each required argument is checked inline before the call; isSelected may still be the
      // false placeholder, which the set mask bit overrides.
      return localConstructor.newInstance(
        if (value == null) {
          throw Util.missingProperty("value__", "value", reader)
        } else {
          value
        },
        if (selectedColor == null) {
          throw Util.missingProperty("selectedColor", "selectedColor", reader)
        } else {
          selectedColor
        },
        isSelected,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FeedbackMultiSelectOption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("selectedColor")
    intAdapter.toJson(writer, value_.selectedColor)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FeedbackMultiSelectOption)"
}
