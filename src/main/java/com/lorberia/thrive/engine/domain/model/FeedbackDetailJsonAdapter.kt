/*
 * Converts FeedbackDetail objects to and from JSON objects with three String keys, userRuleId,
 * targetId and extras, all through one String adapter. fromJson requires every key with a non-null
 * value and skips unknown keys. toJson writes the three keys in the same order.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FeedbackDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeedbackDetail>() {
  /**
   * Option indexes 0 to 2 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userRuleId", "targetId", "extras")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userRuleId")

  public override fun fromJson(reader: JsonReader): FeedbackDetail {
    var userRuleId: String? = null
    var targetId: String? = null
    var extras: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here through Util.unexpectedNull, before any object is built. Repeated
        // keys keep the last value.
        0 -> userRuleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userRuleId",
            "userRuleId", reader)
        1 -> targetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetId",
            "targetId", reader)
        2 -> extras = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extras",
            "extras", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so when several keys are absent the error names
    // userRuleId first, then targetId, then extras.
    return FeedbackDetail(
        userRuleId = userRuleId ?: throw Util.missingProperty("userRuleId", "userRuleId", reader),
        targetId = targetId ?: throw Util.missingProperty("targetId", "targetId", reader),
        extras = extras ?: throw Util.missingProperty("extras", "extras", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: FeedbackDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userRuleId")
    stringAdapter.toJson(writer, value.userRuleId)
    writer.name("targetId")
    stringAdapter.toJson(writer, value.targetId)
    writer.name("extras")
    stringAdapter.toJson(writer, value.extras)
    writer.endObject()
  }

  /**
   * Capacity 36 is the exact length: 21 for the prefix, 14 for FeedbackDetail and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FeedbackDetail").append(')') }
}
