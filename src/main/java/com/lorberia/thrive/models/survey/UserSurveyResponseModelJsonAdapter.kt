/*
 * Converts UserSurveyResponseModel to and from JSON with Moshi, passing each field to an adapter
 * fetched once from the Moshi instance. Reading stores each known field in a local and records in
 * a bit mask which constructor arguments were present. It then builds the model through either the
 * normal constructor or the reflective defaults constructor. lastUpdatedMs is read and written
 * too, but it is not a constructor argument, so it is set on the finished object. Writing emits
 * all seven fields in a fixed order.
 */
package com.lorberia.thrive.models.survey

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserSurveyResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserSurveyResponseModel>() {

    /**
     * Holds the defaults constructor found by reflection, cached on first use so later partial
     * reads skip the lookup; volatile so a value stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<UserSurveyResponseModel>? = null

    /**
     * Index order here must match the branches in fromJson: selectName returns 0 for uid through 6
     * for lastUpdatedMs, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uid",
        "id",
        "surveyId",
        "submittedOn",
        "surveyStatus",
        "surveyAnswers",
        "lastUpdatedMs"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val timestampAdapter: JsonAdapter<Timestamp> = moshi.adapter(Timestamp::class.java, emptySet(), "submittedOn")
    private val surveyStatusAdapter: JsonAdapter<SurveyStatus> = moshi.adapter(SurveyStatus::class.java, emptySet(), "surveyStatus")
    private val listOfSurveyAnswerAdapter: JsonAdapter<List<SurveyAnswer>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SurveyAnswer::class.java),
        emptySet(),
        "surveyAnswers"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "lastUpdatedMs")

    override fun fromJson(reader: JsonReader): UserSurveyResponseModel {
        var uid: String? = null
        var id: String? = null
        var surveyId: String? = null
        var submittedOn: Timestamp? = null
        var surveyStatus: SurveyStatus? = null
        var surveyAnswers: List<SurveyAnswer>? = null
        var lastUpdatedMs: Long? = null

        reader.beginObject()
        // All bits start set, and each of the six constructor fields clears its own bit (1, 2, 4,
        // 8, 16, 32) when read, so a bit still set later means use that field's default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to the default, because uid
                    // is non-null.
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    surveyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surveyId", "surveyId", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    submittedOn = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("submittedOn", "submittedOn", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    surveyStatus = surveyStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("surveyStatus", "surveyStatus", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    surveyAnswers = listOfSurveyAnswerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("surveyAnswers", "surveyAnswers", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    // lastUpdatedMs clears no bit because it is not a constructor parameter.
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                }
                -1 -> {
                    // Unknown names and their values are discarded, so extra JSON keys do not fail
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -64 has only the six low bits clear, meaning every constructor field was read. Example:
        // if only id is missing, bit 2 stays set and the mask is -62, so the else branch runs and
        // the constructor supplies id's default null.
        val result: UserSurveyResponseModel = if (mask == -64) {
            UserSurveyResponseModel(
                uid = uid!!,
                id = id,
                surveyId = surveyId!!,
                submittedOn = submittedOn!!,
                surveyStatus = surveyStatus!!,
                surveyAnswers = surveyAnswers!!
            )
        } else {
            constructorRef.let { ref ->
                if (ref == null) {
                    // Kotlin's synthetic defaults constructor takes the six fields, then the mask,
                    // then a marker; arguments whose bit is set are replaced with their declared
                    // defaults, so the nulls passed for them are ignored.
                    UserSurveyResponseModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Timestamp::class.java,
                        SurveyStatus::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                } else {
                    ref
                }
            }.newInstance(
                uid,
                id,
                surveyId,
                submittedOn,
                surveyStatus,
                surveyAnswers,
                mask,
                null
            )
        }

        // Overwrites the value that BaseModel gave the new object only when the JSON carried
        // lastUpdatedMs.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs

        return result
    }

    override fun toJson(writer: JsonWriter, value: UserSurveyResponseModel?) {
        if (value == null) {
            // Null values are rejected here; callers that need nulls must use the nullSafe
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("surveyId")
        stringAdapter.toJson(writer, value.surveyId)

        writer.name("submittedOn")
        timestampAdapter.toJson(writer, value.submittedOn)

        writer.name("surveyStatus")
        surveyStatusAdapter.toJson(writer, value.surveyStatus)

        writer.name("surveyAnswers")
        listOfSurveyAnswerAdapter.toJson(writer, value.surveyAnswers)

        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserSurveyResponseModel)"
}
