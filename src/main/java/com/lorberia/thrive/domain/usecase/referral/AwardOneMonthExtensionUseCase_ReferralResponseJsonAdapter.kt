/*
 * Converts ReferralResponse objects to and from JSON objects with the keys statusCode and message,
 * using Moshi. Reading matches each name against a fixed option table and hands the value to an
 * Int or nullable String adapter, skipping unknown names. A bit mask records whether message
 * appeared, which picks between the plain constructor and a defaults constructor that is looked up
 * by reflection once and cached. Writing emits both keys in a fixed order.
 */
package com.lorberia.thrive.domain.usecase.referral

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AwardOneMonthExtensionUseCase_ReferralResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AwardOneMonthExtensionUseCase.ReferralResponse>() {
  /**
   * selectName returns 0 for statusCode and 1 for message, matching the branches below, so
   * reordering these names would swap which branch handles which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "statusCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * Volatile, so a constructor found on one thread is seen by others; if two threads race, each
   * just repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AwardOneMonthExtensionUseCase.ReferralResponse>? = null

  public override fun fromJson(reader: JsonReader): AwardOneMonthExtensionUseCase.ReferralResponse {
    var statusCode: Int? = null
    var message: String? = null
    // All bits start set, meaning every defaultable parameter counts as missing, and bit 1 (value
    // 2) belongs to message. For example, -1 and 0xfffffffd gives 0xfffffffd, which the check
    // after endObject matches.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for statusCode fails here, while an absent statusCode is only
        // caught after the loop as a missing property.
        0 -> statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
            "statusCode", reader)

        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          // Clear the bit of "message" so its default value is not applied.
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
    if (mask0 == 0xfffffffd.toInt()) {
      return AwardOneMonthExtensionUseCase.ReferralResponse(
          statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader),
          message = message,
      )
    } else {
      // "message" was absent: go through the synthetic defaults constructor so its default applies.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AwardOneMonthExtensionUseCase.ReferralResponse> =
          this.constructorRef ?: AwardOneMonthExtensionUseCase.ReferralResponse::class.java.getDeclaredConstructor(
              Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the defaults constructor's signature: both properties, then the mask
      // telling it which defaults to apply, then a null marker.
      return localConstructor.newInstance(
          statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader),
          message,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: AwardOneMonthExtensionUseCase.ReferralResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statusCode")
    intAdapter.toJson(writer, value_.statusCode)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("AwardOneMonthExtensionUseCase.ReferralResponse").append(')')
    }
}
