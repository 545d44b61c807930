/*
 * Converts a TaskMeditation to and from a JSON object with the keys journeyId, journeysSectionId,
 * rank, listMeditationTaskModel, state and isToday. Reading matches each key against a fixed
 * options table and hands its value to one of four sub-adapters created once in the constructor.
 * The values are held in local nullable variables until the object closes. Writing emits all six
 * keys in that same fixed order. Every property is required and non-null, so a JSON null or an
 * absent key ends the read with an exception instead of returning a partial object.
 */
package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class TaskMeditationJsonAdapter(moshi: Moshi) : JsonAdapter<TaskMeditation>() {
    /**
     * The position of each name here is the branch number in the when inside fromJson, so
     * reordering or inserting a name must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("journeyId",
        "journeysSectionId", "rank", "listMeditationTaskModel", "state", "isToday")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "journeyId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "rank")
    /**
     * Reads and writes a single MeditationTaskModel object, not an array, even though its key is
     * listMeditationTaskModel.
     */
    private val meditationTaskModelAdapter: JsonAdapter<MeditationTaskModel> =
        moshi.adapter(MeditationTaskModel::class.java, emptySet(), "listMeditationTaskModel")
    /**
     * This one adapter serves both state and isToday.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "state")

    override fun fromJson(reader: JsonReader): TaskMeditation {
        var journeyId: String? = null
        var journeysSectionId: String? = null
        var rank: Int? = null
        var listMeditationTaskModel: MeditationTaskModel? = null
        var state: Boolean? = null
        var isToday: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for a name not in the
            // table. A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its entire value, including any nested object or array,
                    // are consumed so the reader lands on the next name.
                    reader.skipValue()
                }
                0 -> {
                    journeyId = stringAdapter.fromJson(reader)
                    // A key present with a JSON null fails here at once, which is reported
                    // differently from a key that is absent altogether.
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
                    rank = intAdapter.fromJson(reader)
                    if (rank == null) {
                        throw unexpectedNull("rank", "rank", reader)
                    }
                }
                3 -> {
                    listMeditationTaskModel = meditationTaskModelAdapter.fromJson(reader)
                    if (listMeditationTaskModel == null) {
                        throw unexpectedNull("listMeditationTaskModel",
                            "listMeditationTaskModel", reader)
                    }
                }
                4 -> {
                    state = booleanAdapter.fromJson(reader)
                    if (state == null) {
                        throw unexpectedNull("state", "state", reader)
                    }
                }
                5 -> {
                    isToday = booleanAdapter.fromJson(reader)
                    if (isToday == null) {
                        throw unexpectedNull("isToday", "isToday", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only after the object closes. The elvis checks run in argument
        // order, so with both rank and isToday missing, the error names rank.
        return TaskMeditation(
            journeyId = journeyId ?: throw Util.missingProperty("journeyId", "journeyId", reader),
            journeysSectionId = journeysSectionId ?: throw Util.missingProperty("journeysSectionId", "journeysSectionId", reader),
            rank = rank ?: throw Util.missingProperty("rank", "rank", reader),
            listMeditationTaskModel = listMeditationTaskModel ?: throw Util.missingProperty("listMeditationTaskModel", "listMeditationTaskModel", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            isToday = isToday ?: throw Util.missingProperty("isToday", "isToday", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaskMeditation?) {
        // Null is refused here, so callers that need a JSON null must use a nullSafe wrapper of
        // this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written, in the same order as the options table.
        writer.beginObject()
        writer.name("journeyId")
        stringAdapter.toJson(writer, value_.journeyId)
        writer.name("journeysSectionId")
        stringAdapter.toJson(writer, value_.journeysSectionId)
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.name("listMeditationTaskModel")
        meditationTaskModelAdapter.toJson(writer, value_.listMeditationTaskModel)
        writer.name("state")
        booleanAdapter.toJson(writer, value_.state)
        writer.name("isToday")
        booleanAdapter.toJson(writer, value_.isToday)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaskMeditation)"
}
