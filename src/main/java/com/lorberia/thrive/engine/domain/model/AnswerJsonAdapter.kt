/*
 * Converts Answer to and from a JSON object with five keys: the three constructor fields plus the
 * id and lastUpdatedMs properties that Answer inherits from BaseModel. fromJson reads the object
 * once, holding each recognised value in a local, then builds the Answer from the three required
 * values and assigns the inherited ones afterwards. toJson writes all five keys in a fixed order.
 * Both directions share delegate adapters that are built once from the Moshi instance.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class AnswerJsonAdapter(moshi: Moshi) : JsonAdapter<Answer>() {

    /**
     * Each name's position here is the branch number that selectName returns in fromJson, so
     * reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("question", "answer", "allChoices", "id", "lastUpdatedMs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "question"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "allChoices"
        )

    /**
     * A JSON null for id is stored as null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id"
        )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "lastUpdatedMs"
    )

    override fun fromJson(reader: JsonReader): Answer {
        var question: String? = null
        var answer: String? = null
        var allChoices: List<String>? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        // Tells an absent id key, which keeps BaseModel's default, from one that is present as
        // null, which overwrites it with null.
        var idSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields never make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null for a required string fails at once, naming both the property
                // and the JSON key.
                0 -> question = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "question",
                    "question",
                    reader
                )

                1 -> answer = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "answer",
                    "answer",
                    reader
                )

                2 -> allChoices = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "allChoices",
                    "allChoices",
                    reader
                )

                3 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }

                4 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lastUpdatedMs",
                    "lastUpdatedMs",
                    reader
                )
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read, so keys may come in any
        // order; a missing one throws missingProperty.
        val result = Answer(
            question = question ?: throw missingProperty("question", "question", reader),
            answer = answer ?: throw missingProperty("answer", "answer", reader),
            allChoices = allChoices ?: throw missingProperty("allChoices", "allChoices", reader)
        )
        if (idSet) {
            result.id = id
        }

        // An absent timestamp keeps whatever value a new Answer already has, and only a present
        // one replaces it.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Answer?
    ) {
        // The adapter rejects null, so callers that need to write null must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)
        writer.name("answer")
        stringAdapter.toJson(writer, value_.answer)
        writer.name("allChoices")
        listOfStringAdapter.toJson(writer, value_.allChoices)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Answer").append(')')
    }
}
