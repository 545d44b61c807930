/*
 * Reads and writes JourneyPaths as a JSON object with four keys through Moshi. fromJson matches
 * each key against a prebuilt Options table, hands the value to one of two nested adapters and
 * skips unknown keys, while toJson writes the four keys in a fixed order. The two JourneysModel
 * fields are required: an explicit null fails at once, and a missing key fails after the object
 * closes. The two UserJourneyModel fields may be null or absent and then stay null.
 */
package com.lorberia.thrive.domain.model.paths

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

class JourneyPathsJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyPaths>() {
    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * when branches in fromJson: 0 is articleJourneyModel and 3 is userMeditationJourneyModel.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleJourneyModel", "meditationJourneysModel", "userArticleJourneyModel", "userMeditationJourneyModel")

    /**
     * One adapter serves both required JourneysModel fields.
     */
    private val journeysModelAdapter: JsonAdapter<JourneysModel> = moshi.adapter(JourneysModel::class.java, emptySet(), "articleJourneyModel")

    /**
     * Declared nullable so a JSON null can come back as null; it serves both user journey fields.
     */
    private val nullableUserJourneyModelAdapter: JsonAdapter<UserJourneyModel?> = moshi.adapter(UserJourneyModel::class.java, emptySet(), "userArticleJourneyModel")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): JourneyPaths {
        reader.beginObject()
        // Locals start as null so that, after the loop, a required key that never appeared can be
        // told apart.
        var articleJourneyModel: JourneysModel? = null
        var meditationJourneysModel: JourneysModel? = null
        var userArticleJourneyModel: UserJourneyModel? = null
        var userMeditationJourneyModel: UserJourneyModel? = null
        while (reader.hasNext()) {
            // If a key appears twice, its branch runs again and reassigns the local, so the last
            // value wins.
            when (reader.selectName(options)) {
                0 -> {
                    articleJourneyModel = journeysModelAdapter.fromJson(reader)
                    // A key that is present but holds JSON null is rejected here, before any later
                    // keys are read.
                    if (articleJourneyModel == null) {
                        throw Util.unexpectedNull("articleJourneyModel", "articleJourneyModel", reader)
                    }
                }
                1 -> {
                    meditationJourneysModel = journeysModelAdapter.fromJson(reader)
                    if (meditationJourneysModel == null) {
                        throw Util.unexpectedNull("meditationJourneysModel", "meditationJourneysModel", reader)
                    }
                }
                2 -> {
                    // There is no null check, so a JSON null here just leaves the field null.
                    userArticleJourneyModel = nullableUserJourneyModelAdapter.fromJson(reader)
                }
                3 -> {
                    userMeditationJourneyModel = nullableUserJourneyModelAdapter.fromJson(reader)
                }
                -1 -> {
                    // For an unknown key both the name and its value must be skipped, or the
                    // reader would not be positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so an object holding only
        // meditationJourneysModel fails on articleJourneyModel first.
        return JourneyPaths(
            articleJourneyModel = articleJourneyModel ?: throw Util.missingProperty("articleJourneyModel", "articleJourneyModel", reader),
            meditationJourneysModel = meditationJourneysModel ?: throw Util.missingProperty("meditationJourneysModel", "meditationJourneysModel", reader),
            userArticleJourneyModel = userArticleJourneyModel,
            userMeditationJourneyModel = userMeditationJourneyModel)
    }

    override fun toJson(writer: JsonWriter, value_: JourneyPaths?) {
        // A null JourneyPaths is refused outright; callers that may pass null need a null-safe
        // wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The names are written in the same order as the Options table used for reading.
        writer.beginObject()
        writer.name("articleJourneyModel")
        journeysModelAdapter.toJson(writer, value_.articleJourneyModel)
        writer.name("meditationJourneysModel")
        journeysModelAdapter.toJson(writer, value_.meditationJourneysModel)
        writer.name("userArticleJourneyModel")
        nullableUserJourneyModelAdapter.toJson(writer, value_.userArticleJourneyModel)
        writer.name("userMeditationJourneyModel")
        nullableUserJourneyModelAdapter.toJson(writer, value_.userMeditationJourneyModel)
        writer.endObject()
    }

    /**
     * The capacity of 34 equals the length of the label string, so the builder never has to grow.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(JourneyPaths)") }
}
