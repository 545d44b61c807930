/*
 * Reads and writes UserSurveyResponseEntity as a JSON object with seven names, using one delegate
 * adapter per field type obtained from the given Moshi. fromJson fills local slots while scanning
 * names and records in a bitmask which of the six constructor parameters arrived. It then builds
 * the entity through the primary constructor, or through the default-argument constructor cached
 * in constructorRef when any parameter is absent. lastUpdatedMs is not a constructor parameter, so
 * it is assigned onto the built object afterwards.
 */
package com.lorberia.thrive.data.entity.survey

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.survey.SurveyStatus
import java.lang.reflect.Constructor

class UserSurveyResponseEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserSurveyResponseEntity>() {
  /**
   * The index of each name here is what selectName returns, so the when branches and mask bits in
   * fromJson depend on this order; reordering names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "id", "surveyId",
      "submittedOn", "surveyStatus", "surveyAnswers", "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val timestampAdapter: JsonAdapter<Timestamp> = moshi.adapter(Timestamp::class.java,
      emptySet(), "submittedOn")

  private val surveyStatusAdapter: JsonAdapter<SurveyStatus> = moshi.adapter(SurveyStatus::class.java,
      emptySet(), "surveyStatus")

  private val listOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java,
      String::class.java, Any::class.java)), emptySet(), "surveyAnswers")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastUpdatedMs")

  @Volatile
  private var constructorRef: Constructor<UserSurveyResponseEntity>? = null

  override fun fromJson(reader: JsonReader): UserSurveyResponseEntity {
    // Each cleared bit marks a constructor parameter that was read from the JSON.
    var mask0 = -1
    var uid: String? = null
    var id: String? = null
    var surveyId: String? = null
    var submittedOn: Timestamp? = null
    var surveyStatus: SurveyStatus? = null
    var surveyAnswers: List<Map<String, Any>>? = null
    var lastUpdatedMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
          // Bit n is cleared for the option with index n, for n from 0 to 5; for example, reading
          // only uid and surveyId leaves mask0 at 0xfffffffa.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Unlike the other fields, a JSON null id is accepted and still counts as present, so
          // its bit is cleared and its default is not used.
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          surveyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surveyId",
              "surveyId", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          submittedOn = timestampAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("submittedOn", "submittedOn", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          surveyStatus = surveyStatusAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("surveyStatus", "surveyStatus", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          surveyAnswers = listOfMapOfStringAnyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("surveyAnswers", "surveyAnswers", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        // lastUpdatedMs has no bit because no constructor takes it; a JSON null is rejected, while
        // an absent name leaves it null here.
        6 -> lastUpdatedMs = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: UserSurveyResponseEntity
    // 0xffffffc0 is -1 with the low six bits cleared, which happens only when every constructor
    // parameter was read at least once.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters were present, so the primary constructor can be used directly.
      result = UserSurveyResponseEntity(
          uid as String,
          id,
          surveyId as String,
          submittedOn as Timestamp,
          surveyStatus as SurveyStatus,
          surveyAnswers as List<Map<String, Any>>
      )
    } else {
      // Some parameters are missing; use the synthetic constructor so their defaults apply.
      val localConstructor: Constructor<UserSurveyResponseEntity> = this.constructorRef
          ?: UserSurveyResponseEntity::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Timestamp::class.java, SurveyStatus::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // mask0 is passed unchanged: in Kotlin's default-argument constructor a set bit means use
      // that parameter's default, so absent fields get their defaults; the trailing null fills the
      // marker slot.
      result = localConstructor.newInstance(uid, id, surveyId, submittedOn, surveyStatus,
          surveyAnswers, mask0, null)
    }
    result.apply {
      // Keeps the lastUpdatedMs that the constructed object already holds when the JSON had no
      // such name.
      this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
    }
    return result}

  override fun toJson(writer: JsonWriter, value_: UserSurveyResponseEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names are written in the same order as the options list, so fromJson can read this output
    // back.
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("surveyId")
    stringAdapter.toJson(writer, value_.surveyId)
    writer.name("submittedOn")
    timestampAdapter.toJson(writer, value_.submittedOn)
    writer.name("surveyStatus")
    surveyStatusAdapter.toJson(writer, value_.surveyStatus)
    writer.name("surveyAnswers")
    listOfMapOfStringAnyAdapter.toJson(writer, value_.surveyAnswers)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserSurveyResponseEntity)"
}
