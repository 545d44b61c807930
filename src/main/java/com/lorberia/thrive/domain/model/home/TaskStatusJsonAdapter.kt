/*
 * Converts a TaskStatus to and from a JSON object with five required keys, two of which hold
 * arrays. Reading walks the object once and sends each recognised key, by its options index, to a
 * string, int or list sub-adapter. It buffers the values in local nullables and builds the
 * TaskStatus only after the object closes. Writing emits the five keys in the same fixed order.
 * Any JSON null or missing key raises an exception, and unknown keys are skipped.
 */
package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("DEPRECATION")
class TaskStatusJsonAdapter(moshi: Moshi) : JsonAdapter<TaskStatus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("journeyId",
        "journeysSectionId", "journeySectionRank", "listMeditationTaskModel", "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "journeyId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "journeySectionRank")
    /**
     * Types.newParameterizedType lets Moshi resolve an adapter for a list of MeditationTaskModel
     * rather than a raw List, so the value is read and written as a JSON array of those objects.
     */
    private val listOfMeditationTaskModelAdapter: JsonAdapter<List<MeditationTaskModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            MeditationTaskModel::class.java), emptySet(), "listMeditationTaskModel")
    /**
     * Built the same way, for the status array whose elements are State values.
     */
    private val listOfStateAdapter: JsonAdapter<List<State>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, State::class.java), emptySet(),
            "status")

    override fun fromJson(reader: JsonReader): TaskStatus {
        var journeyId: String? = null
        var journeysSectionId: String? = null
        var journeySectionRank: Int? = null
        var listMeditationTaskModel: List<MeditationTaskModel>? = null
        var status: List<State>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers 0 to 4 follow the order of names in options. For input such as
            // {"journeyId":"j","extra":[1,2]}, the key "extra" maps to -1 and its whole array is
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    journeyId = stringAdapter.fromJson(reader)
                    if (journeyId == null) {
                        throw unexpectedNull("journeyId", "journeyId", reader)
                    }
                }
                1 -> {
                    journeysSectionId = stringAdapter.fromJson(reader)
                    if (journeysSectionId == null) {
                        throw unexpectedNull("journeysSectionId", "journeysSectionId", reader)
                    }
                }
                2 -> {
                    journeySectionRank = intAdapter.fromJson(reader)
                    if (journeySectionRank == null) {
                        throw unexpectedNull("journeySectionRank", "journeySectionRank", reader)
                    }
                }
                3 -> {
                    listMeditationTaskModel = listOfMeditationTaskModelAdapter.fromJson(reader)
                    // An explicit null in place of the array fails here, while an empty array []
                    // passes and yields an empty list.
                    if (listMeditationTaskModel == null) {
                        throw unexpectedNull("listMeditationTaskModel",
                            "listMeditationTaskModel", reader)
                    }
                }
                4 -> {
                    status = listOfStateAdapter.fromJson(reader)
                    if (status == null) {
                        throw unexpectedNull("status", "status", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing keys surface only here, after endObject, and are checked in argument order: if
        // both journeySectionRank and status are absent, the exception names journeySectionRank.
        return TaskStatus(
            journeyId = journeyId ?: throw Util.missingProperty("journeyId", "journeyId", reader),
            journeysSectionId = journeysSectionId ?: throw Util.missingProperty("journeysSectionId", "journeysSectionId", reader),
            journeySectionRank = journeySectionRank ?: throw Util.missingProperty("journeySectionRank", "journeySectionRank", reader),
            listMeditationTaskModel = listMeditationTaskModel ?: throw Util.missingProperty("listMeditationTaskModel", "listMeditationTaskModel", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaskStatus?) {
        // Null is refused, so writing a nullable TaskStatus requires a nullSafe wrapper of this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both lists go through their list adapters as JSON arrays, with elements kept in the
        // lists' own order.
        writer.beginObject()
        writer.name("journeyId")
        stringAdapter.toJson(writer, value_.journeyId)
        writer.name("journeysSectionId")
        stringAdapter.toJson(writer, value_.journeysSectionId)
        writer.name("journeySectionRank")
        intAdapter.toJson(writer, value_.journeySectionRank)
        writer.name("listMeditationTaskModel")
        listOfMeditationTaskModelAdapter.toJson(writer, value_.listMeditationTaskModel)
        writer.name("status")
        listOfStateAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaskStatus)"
}
