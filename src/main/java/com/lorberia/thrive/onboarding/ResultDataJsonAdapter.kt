/*
 * Converts ResultData to and from a JSON object with the keys "userJourneys" and "userObject".
 * Each nested value goes to an adapter that Moshi resolves once in the constructor. Reading
 * accepts the keys in any order, skips unknown keys, and requires both keys with non-null values.
 * Writing always emits both keys in a fixed order.
 */
package com.lorberia.thrive.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.entity.user.UserEntity

class ResultDataJsonAdapter(moshi: Moshi) : JsonAdapter<ResultData>() {
    /**
     * selectName maps a key to its index here (0 for userJourneys, 1 for userObject) or returns -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userJourneys", "userObject")

    /**
     * The parameterized List<UserJourneyEntity> type makes Moshi supply a collection adapter that
     * reads a JSON array element by element.
     */
    private val userJourneysAdapter: JsonAdapter<List<UserJourneyEntity>> =
        moshi.adapter(
            Types.newParameterizedType(
                kotlin.collections.List::class.java,
                UserJourneyEntity::class.java
            ),
            kotlin.collections.emptySet(),
            "userJourneys"
        )

    private val userObjectAdapter: JsonAdapter<UserEntity> =
        moshi.adapter(
            UserEntity::class.java,
            kotlin.collections.emptySet(),
            "userObject"
        )

    @kotlin.Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): ResultData {
        // Both start null so a missing key can be detected after the loop; a repeated key
        // overwrites the earlier value.
        var userJourneys: List<UserJourneyEntity>? = null
        var userObject: UserEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key and its whole value are consumed so the reader lands on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // Only a JSON null fails here; an empty array such as "userJourneys": [] yields an
                // empty list and is accepted.
                0 -> userJourneys = userJourneysAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userJourneys",
                    "userJourneys",
                    reader
                )

                1 -> userObject = userObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userObject",
                    "userObject",
                    reader
                )
            }
        }
        reader.endObject()
        // A key absent from the object fails here with missingProperty, which names the property
        // and the reader's path.
        @Suppress("UNCHECKED_CAST")
        return ResultData(
            userJourneys = userJourneys ?: throw Util.missingProperty(
                "userJourneys",
                "userJourneys",
                reader
            ),
            userObject = userObject ?: throw Util.missingProperty(
                "userObject",
                "userObject",
                reader
            )
        )
    }

    @kotlin.Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value: ResultData?) {
        // Null can't be written directly; callers that need a nullable value must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userJourneys")
        userJourneysAdapter.toJson(writer, value.userJourneys)
        writer.name("userObject")
        userObjectAdapter.toJson(writer, value.userObject)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(ResultData)") }
}
