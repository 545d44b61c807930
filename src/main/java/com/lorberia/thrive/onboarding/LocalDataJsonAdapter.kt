/*
 * Converts LocalData to and from a JSON object with the keys "medTask" and "journeyModel". Each
 * nested value goes to an adapter that Moshi resolves once in the constructor. Reading accepts the
 * keys in any order, skips unknown keys, and requires both keys with non-null values. Writing
 * always emits both keys in a fixed order.
 */
package com.lorberia.thrive.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel

class LocalDataJsonAdapter(moshi: Moshi) : JsonAdapter<LocalData>() {
    /**
     * selectName maps a key to its index here (0 for medTask, 1 for journeyModel) or returns -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("medTask", "journeyModel")

    /**
     * Resolved with no qualifier annotations; the last argument names the property in Moshi's
     * error messages.
     */
    private val medTaskAdapter: JsonAdapter<MeditationTaskModel> =
        moshi.adapter(
            MeditationTaskModel::class.java,
            kotlin.collections.emptySet(),
            "medTask"
        )

    private val journeyModelAdapter: JsonAdapter<JourneysModel> =
        moshi.adapter(
            JourneysModel::class.java,
            kotlin.collections.emptySet(),
            "journeyModel"
        )

    @kotlin.Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): LocalData {
        // Both start null so a key that never appeared can be detected after the loop; a repeated
        // key overwrites the earlier value.
        var medTask: MeditationTaskModel? = null
        var journeyModel: JourneysModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key and its whole value are consumed so the reader lands on the
                    // next key; e.g. {"extra":1,"medTask":{...}} still reads medTask.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails at once with unexpectedNull instead of being stored.
                0 -> medTask = medTaskAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "medTask",
                    "medTask",
                    reader
                )

                1 -> journeyModel = journeyModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "journeyModel",
                    "journeyModel",
                    reader
                )
            }
        }
        reader.endObject()
        // A key absent from the object fails here with missingProperty, which names the property
        // and the reader's path.
        @Suppress("UNCHECKED_CAST")
        return LocalData(
            medTask = medTask ?: throw Util.missingProperty(
                "medTask",
                "medTask",
                reader
            ),
            journeyModel = journeyModel ?: throw Util.missingProperty(
                "journeyModel",
                "journeyModel",
                reader
            )
        )
    }

    @kotlin.Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value: LocalData?) {
        // Null can't be written directly; callers that need a nullable value must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("medTask")
        medTaskAdapter.toJson(writer, value.medTask)
        writer.name("journeyModel")
        journeyModelAdapter.toJson(writer, value.journeyModel)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(LocalData)") }
}
