/*
 * Reads and writes SurveyModel as a JSON object with the keys active, title, questionnaires,
 * surveyPosition, id and lastUpdatedMs, passing each value to a Moshi adapter built once in the
 * constructor. fromJson records in a bit mask which constructor parameters were present. When all
 * five were present it calls the primary constructor; otherwise it calls Kotlin's
 * default-arguments constructor through cached reflection, so absent fields take their declared
 * defaults. lastUpdatedMs is assigned to the built object afterwards, and toJson writes all six
 * keys in a fixed order.
 */
package com.lorberia.thrive.models.survey

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
public class SurveyModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SurveyModel>() {
  /**
   * The order of these keys fixes the indices that selectName returns, so it must stay in step
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "title", "questionnaires", "surveyPosition", "id", "lastUpdatedMs")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "active")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfQuestionnaireAdapter: JsonAdapter<List<Questionnaire>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Questionnaire::class.java), emptySet(), "questionnaires")

  private val surveyPositionAdapter: JsonAdapter<SurveyPosition> = moshi.adapter(SurveyPosition::class.java,
      emptySet(), "surveyPosition")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "lastUpdatedMs")

  @Volatile
  private var constructorRef: Constructor<SurveyModel>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SurveyModel").append(')') }

  public override fun fromJson(reader: JsonReader): SurveyModel {
    var active: Boolean? = false
    var title: String? = null
    var questionnaires: List<Questionnaire>? = null
    var surveyPosition: SurveyPosition? = null
    var id: String? = null
    var lastUpdatedMs: Long? = null
    // A set bit means the matching constructor parameter takes its default, and each key that is
    // read clears its own bit; for example, reading active and title leaves 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is consumed together with its value and then ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null field throws instead of falling back to the
          // default.
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          questionnaires = listOfQuestionnaireAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("questionnaires", "questionnaires", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          surveyPosition = surveyPositionAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("surveyPosition", "surveyPosition", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // This key clears no mask bit because lastUpdatedMs is not a constructor parameter; it
          // is set after construction, and when the key is absent the object keeps its own value.
          lastUpdatedMs = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
        }
      }
    }
    reader.endObject()
    // This is -1 with bits 0 to 4 cleared, which happens only when all five constructor keys were
    // read.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SurveyModel(
        active as Boolean,
        title,
        questionnaires as List<Questionnaire>,
        surveyPosition as SurveyPosition,
        id
      )
    } else {
      val localConstructor: Constructor<SurveyModel>? = this.constructorRef
      if (localConstructor == null) {
        // The signature repeats the five parameters, then adds the int mask and the marker that
        // Kotlin appends to default-argument constructors.
        val constructorRef =
            SurveyModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            String::class.java, List::class.java, SurveyPosition::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
        constructorRef
      } else {
        localConstructor
      }.newInstance(
        active,
        title,
        questionnaires,
        surveyPosition,
        id,
        mask0,
        null
      )
    }.also { result ->
      result.lastUpdatedMs = lastUpdatedMs
          ?: result.lastUpdatedMs
    }
  }

  /**
   * Title and id go through the nullable adapter, so a null value in either is accepted here.
   */
  public override fun toJson(writer: JsonWriter, value_: SurveyModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("questionnaires")
    listOfQuestionnaireAdapter.toJson(writer, value_.questionnaires)
    writer.name("surveyPosition")
    surveyPositionAdapter.toJson(writer, value_.surveyPosition)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
