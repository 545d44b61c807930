/*
 * Reads and writes DialogJourneySwitch.Parameters as a JSON object with four required fields,
 * using Moshi adapters for the nested types. fromJson matches each name against the options table,
 * stores values in nullable locals, skips unknown names and, once the object ends, requires all
 * four fields. toJson writes the same four names in a fixed order. Both map fields share one
 * adapter because they have the same type.
 */
package com.lorberia.thrive.screens.home.journeys.dialogs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.screens.home.journeys.dialogs.DialogJourneySwitch.Parameters

internal class DialogJourneySwitch_ParametersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Parameters>() {
  /**
   * The order here fixes the indices 0 to 3 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userModel", "journeyPath",
      "allJourneysLastDayArticleTasks", "allJourneysLastDayMeditationTasks")

  private val userModelAdapter: JsonAdapter<UserModel> = moshi.adapter(UserModel::class.java,
      emptySet(), "userModel")

  private val journeyPathAdapter: JsonAdapter<JourneyPaths> =
      moshi.adapter(JourneyPaths::class.java, emptySet(), "journeyPath")

  /**
   * Serves both map fields; the field name given here is only the first one's, although the
   * adapter is used for both.
   */
  private val mapAdapter: JsonAdapter<Map<String, JourneysSectionModel>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      JourneysSectionModel::class.java), emptySet(), "allJourneysLastDayArticleTasks")

  override fun toString(): String = "GeneratedJsonAdapter(DialogJourneySwitch.Parameters)"

  override fun fromJson(reader: JsonReader): Parameters {
    var userModel: UserModel? = null
    var journeyPath: JourneyPaths? = null
    var allJourneysLastDayArticleTasks: Map<String, JourneysSectionModel>? = null
    var allJourneysLastDayMeditationTasks: Map<String, JourneysSectionModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options.
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, while an absent key is only caught after the loop.
        0 -> userModel = userModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userModel",
            "userModel", reader)

        1 -> journeyPath = journeyPathAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("journeyPath", "journeyPath", reader)

        2 -> allJourneysLastDayArticleTasks = mapAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allJourneysLastDayArticleTasks",
            "allJourneysLastDayArticleTasks", reader)

        3 -> allJourneysLastDayMeditationTasks = mapAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allJourneysLastDayMeditationTasks",
            "allJourneysLastDayMeditationTasks", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice the last value wins, because each match overwrites the local.
    return Parameters(
        userModel = userModel ?: throw Util.missingProperty("userModel", "userModel", reader),
        journeyPath = journeyPath ?: throw Util.missingProperty("journeyPath", "journeyPath",
            reader),
        allJourneysLastDayArticleTasks = allJourneysLastDayArticleTasks ?: throw
            Util.missingProperty("allJourneysLastDayArticleTasks", "allJourneysLastDayArticleTasks",
            reader),
        allJourneysLastDayMeditationTasks = allJourneysLastDayMeditationTasks ?: throw
            Util.missingProperty("allJourneysLastDayMeditationTasks",
            "allJourneysLastDayMeditationTasks", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Parameters?) {
    // A null top-level value is refused; callers must wrap the adapter with nullSafe() to write
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The field order written is always userModel, journeyPath, then the article map and the
    // meditation map.
    writer.beginObject()
    writer.name("userModel")
    userModelAdapter.toJson(writer, value_.userModel)
    writer.name("journeyPath")
    journeyPathAdapter.toJson(writer, value_.journeyPath)
    writer.name("allJourneysLastDayArticleTasks")
    mapAdapter.toJson(writer, value_.allJourneysLastDayArticleTasks)
    writer.name("allJourneysLastDayMeditationTasks")
    mapAdapter.toJson(writer, value_.allJourneysLastDayMeditationTasks)
    writer.endObject()
  }
}
