/*
 * Maps Flow.FreeTrialReportData to and from a JSON object with strings "title" and "imageId", a
 * required "template" list of ReportTemplateItems and a nullable "action". fromJson tracks in a
 * bit mask which defaulted parameters were read. It uses the plain constructor when all were
 * present, and otherwise the cached reflective defaults constructor. On both paths "template" is
 * mandatory, and its absence fails through missingProperty. toJson emits the four names in fixed
 * order.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.content.Flow.Action
import com.lorberia.thrive.models.content.Flow.FreeTrialReportData
import com.lorberia.thrive.models.content.Flow.ReportTemplateItems
import java.lang.reflect.Constructor

class Flow_FreeTrialReportDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FreeTrialReportData>() {
  /**
   * Index positions 0 to 3 returned by selectName follow this order and must stay aligned with the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "imageId", "template",
      "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * A List adapter parameterised with ReportTemplateItems, so each array element is decoded by
   * Moshi's adapter for that type.
   */
  private val listOfReportTemplateItemsAdapter:
      JsonAdapter<List<ReportTemplateItems>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ReportTemplateItems::class.java), emptySet(), "template")

  private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
      emptySet(), "action")

  /**
   * Volatile cache of the reflective constructor, filled on the first call that lacks a defaulted
   * key and then reused.
   */
  @Volatile
  private var constructorRef: Constructor<FreeTrialReportData>? = null

  override fun fromJson(reader: JsonReader): FreeTrialReportData {
    // Each cleared bit marks a parameter with a default value that was read.
    var mask0 = -1
    var title: String? = null
    var imageId: String? = null
    var template: List<ReportTemplateItems>? = null
    var action: Action? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          imageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageId",
              "imageId", reader)
          mask0 = mask0 and 2.inv()
        }
        // Template clears no bit because it has no default. A null value fails here, and a missing
        // key fails later through missingProperty.
        2 -> template =
            listOfReportTemplateItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template",
            "template", reader)
        3 -> {
          action = nullableActionAdapter.fromJson(reader)
          // Action sits at parameter index 3, so it clears bit 8. Bit 4 belongs to template and is
          // never cleared.
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -12 is -1 with bits 1, 2 and 8 cleared, which happens only when title, imageId and action
    // were all read. Template is then checked separately.
    if (mask0 == -12) {
      return FreeTrialReportData(
          title = title as String,
          imageId = imageId as String,
          template = template ?: throw Util.missingProperty("template", "template", reader),
          action = action
      )
    }
    // Missing values fall back to the synthetic defaults constructor.
    val localConstructor: Constructor<FreeTrialReportData> = this.constructorRef ?:
        FreeTrialReportData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, List::class.java, Action::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, JSON with "title", "template" and "action" but no "imageId" yields mask0 = -1 &
    // ~1 & ~8 = -10, so imageId takes its default. Template is still required here, and the last
    // null fills the marker slot.
    return localConstructor.newInstance(
        title,
        imageId,
        template ?: throw Util.missingProperty("template", "template", reader),
        action,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FreeTrialReportData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("imageId")
    stringAdapter.toJson(writer, value_.imageId)
    writer.name("template")
    listOfReportTemplateItemsAdapter.toJson(writer, value_.template)
    writer.name("action")
    nullableActionAdapter.toJson(writer, value_.action)
    writer.endObject()
  }

  /**
   * 46 is the exact result length: 21 prefix characters, 24 for the type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Flow.FreeTrialReportData").append(')') }
}
