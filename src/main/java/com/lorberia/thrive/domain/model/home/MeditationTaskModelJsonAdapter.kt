/*
 * Converts MeditationTaskModel to and from a JSON object of 24 keys, passing each value to an
 * adapter Moshi resolves for its type, with one adapter shared by all fields of that type.
 * fromJson reads keys in any order into locals and records in a bitmask which of the 23
 * constructor parameters were read. If all of them were read, it calls the constructor directly.
 * Otherwise it calls the Kotlin defaults constructor through reflection, cached in constructorRef,
 * so absent fields get their declared defaults. lastUpdatedMs is assigned on the result
 * afterwards, and toJson writes every key in the order of the options list.
 */
package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.Voice
import java.lang.reflect.Constructor

class MeditationTaskModelJsonAdapter(moshi: Moshi) : JsonAdapter<MeditationTaskModel>() {
  /**
   * Each name's position is the index selectName returns and the when branch in fromJson. For the
   * first 23 names it is also the mask bit and constructor parameter position, so inserting or
   * reordering names shifts all of these together.
   */
  private val options = JsonReader.Options.of("durationMin", "rank", "title", "state", "journeyId",
      "journeyTitle", "journeyPreferences", "taskSubscriptionType", "taskType", "journeyDuration",
      "audioArticlesEnabled", "journeySectionId", "journeySectionRank", "isTaskFavorite", "anchor",
      "variants", "voices", "techniques", "isBonusTask", "id", "isFromLinearJourney",
      "favoriteUri", "isFromGoals", "lastUpdatedMs")

  /**
   * Shared by durationMin, rank, journeySectionRank and lastUpdatedMs; the name passed only labels
   * the adapter, as with the other shared adapters below.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(),
      "durationMin")

  /**
   * Used for every string that must not be null; a JSON null read through it makes fromJson throw
   * unexpectedNull with that field's own name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "title")

  private val stateAdapter: JsonAdapter<com.lorberia.thrive.domain.model.home.State> =
      moshi.adapter(com.lorberia.thrive.domain.model.home.State::class.java,
      emptySet<Annotation>(), "state")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(),
      "journeyDuration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet<Annotation>(),
      "audioArticlesEnabled")

  /**
   * Element parsing goes to the adapter Moshi supplies for SectionVariant, and likewise for Voice
   * and String in the two list adapters below.
   */
  private val listOfSectionVariantAdapter: JsonAdapter<List<SectionVariant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionVariant::class.java), emptySet(), "variants")

  private val listOfVoiceAdapter: JsonAdapter<List<Voice>> = moshi.adapter(Types.newParameterizedType(List::class.java, Voice::class.java),
      emptySet(), "voices")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "techniques")

  /**
   * Same String type, but its result is kept even when null, so id and favoriteUri accept a JSON
   * null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")

  @Volatile
  private var constructorRef: Constructor<MeditationTaskModel>? = null

  override fun fromJson(reader: JsonReader): MeditationTaskModel {
    // These starting values are placeholders: a field absent from the JSON keeps its placeholder,
    // which the defaults constructor ignores because that field's mask bit stays set.
    var durationMin: Long = 0L
    var rank: Long = 0L
    var title: String? = null
    var state: com.lorberia.thrive.domain.model.home.State? = null
    var journeyId: String? = null
    var journeyTitle: String? = null
    var journeyPreferences: String? = null
    var taskSubscriptionType: String? = null
    var taskType: String? = null
    var journeyDuration: Int = 0
    var audioArticlesEnabled: Boolean = false
    var journeySectionId: String? = null
    var journeySectionRank: Long = 0L
    var isTaskFavorite: Boolean = false
    var anchor: Boolean = false
    var variants: List<SectionVariant>? = null
    var voices: List<Voice>? = null
    var techniques: List<String>? = null
    var isBonusTask: Boolean = false
    var id: String? = null
    var isFromLinearJourney: Boolean = false
    var favoriteUri: String? = null
    var isFromGoals: Boolean = false
    // Nullable so that the end of fromJson can tell an absent lastUpdatedMs from one that was
    // read.
    var lastUpdatedMs: Long? = null
    // A cleared bit marks a constructor parameter read from the JSON; set bits fall back to their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          durationMin = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMin",
              "durationMin", reader)
          // 1 shl 0 is 1, and its inverse clears only bit 0, so a mask of -1 (0xffffffff) becomes
          // 0xfffffffe. Each branch below clears the bit of its own index.
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          rank = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          journeyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyId", "journeyId",
              reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          journeyTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyTitle",
              "journeyTitle", reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          journeyPreferences = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyPreferences",
              "journeyPreferences", reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          taskSubscriptionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskSubscriptionType",
              "taskSubscriptionType", reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          taskType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskType", "taskType",
              reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          journeyDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyDuration",
              "journeyDuration", reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          audioArticlesEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioArticlesEnabled",
              "audioArticlesEnabled", reader)
          mask = mask and (1 shl 10).inv()
        }
        11 -> {
          journeySectionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeySectionId",
              "journeySectionId", reader)
          mask = mask and (1 shl 11).inv()
        }
        12 -> {
          journeySectionRank = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeySectionRank",
              "journeySectionRank", reader)
          mask = mask and (1 shl 12).inv()
        }
        13 -> {
          isTaskFavorite = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTaskFavorite",
              "isTaskFavorite", reader)
          mask = mask and (1 shl 13).inv()
        }
        14 -> {
          anchor = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anchor", "anchor", reader)
          mask = mask and (1 shl 14).inv()
        }
        15 -> {
          variants = listOfSectionVariantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variants",
              "variants", reader)
          mask = mask and (1 shl 15).inv()
        }
        16 -> {
          voices = listOfVoiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voices", "voices",
              reader)
          mask = mask and (1 shl 16).inv()
        }
        17 -> {
          techniques = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("techniques",
              "techniques", reader)
          mask = mask and (1 shl 17).inv()
        }
        18 -> {
          isBonusTask = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBonusTask",
              "isBonusTask", reader)
          mask = mask and (1 shl 18).inv()
        }
        19 -> {
          // A JSON null is stored and still clears bit 19, so an explicit null yields a null id,
          // while an absent key yields the constructor's default.
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 19).inv()
        }
        20 -> {
          isFromLinearJourney = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFromLinearJourney",
              "isFromLinearJourney", reader)
          mask = mask and (1 shl 20).inv()
        }
        21 -> {
          favoriteUri = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 21).inv()
        }
        22 -> {
          isFromGoals = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFromGoals",
              "isFromGoals", reader)
          mask = mask and (1 shl 22).inv()
        }
        // Not a constructor parameter, so no mask bit is cleared; the value is applied to the
        // built model at the end of fromJson.
        23 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
            "lastUpdatedMs", reader)
      }
    }
    reader.endObject()
    val result: MeditationTaskModel
    // Bits 0 to 22 are all cleared only when all 23 constructor parameters were read, leaving
    // 0xff800000 with just bits 23 to 31 set. If, say, id was absent, bit 19 stays set and the
    // mask is 0xff880000, which takes the defaults path. On the direct path each non-null local
    // was assigned by its branch, so the casts cannot fail.
    if (mask == 0xff800000.toInt()) {
      // Every parameter was present, so the primary constructor is called directly.
      result = MeditationTaskModel(
          durationMin = durationMin,
          rank = rank,
          title = title as String,
          state = state as com.lorberia.thrive.domain.model.home.State,
          journeyId = journeyId as String,
          journeyTitle = journeyTitle as String,
          journeyPreferences = journeyPreferences as String,
          taskSubscriptionType = taskSubscriptionType as String,
          taskType = taskType as String,
          journeyDuration = journeyDuration,
          audioArticlesEnabled = audioArticlesEnabled,
          journeySectionId = journeySectionId as String,
          journeySectionRank = journeySectionRank,
          isTaskFavorite = isTaskFavorite,
          anchor = anchor,
          variants = variants as List<SectionVariant>,
          voices = voices as List<Voice>,
          techniques = techniques as List<String>,
          isBonusTask = isBonusTask,
          id = id,
          isFromLinearJourney = isFromLinearJourney,
          favoriteUri = favoriteUri,
          isFromGoals = isFromGoals
      )
    } else {
      // Missing parameters take their defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<MeditationTaskModel> = this.constructorRef
          ?: MeditationTaskModel::class.java.getDeclaredConstructor(
              Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType,
              String::class.java,
              com.lorberia.thrive.domain.model.home.State::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType,
              String::class.java,
              Long::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType,
              List::class.java,
              List::class.java,
              List::class.java,
              Boolean::class.javaPrimitiveType,
              String::class.java,
              Boolean::class.javaPrimitiveType,
              String::class.java,
              Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The arguments mirror the looked-up signature: the 23 parameters in declaration order, then
      // the Int mask telling the constructor which ones to replace with defaults, then null for
      // the DEFAULT_CONSTRUCTOR_MARKER slot. A mismatch in count or order makes the reflective
      // call fail, and exceptions thrown inside the constructor arrive wrapped in
      // InvocationTargetException.
      result = localConstructor.newInstance(
          durationMin,
          rank,
          title,
          state,
          journeyId,
          journeyTitle,
          journeyPreferences,
          taskSubscriptionType,
          taskType,
          journeyDuration,
          audioArticlesEnabled,
          journeySectionId,
          journeySectionRank,
          isTaskFavorite,
          anchor,
          variants,
          voices,
          techniques,
          isBonusTask,
          id,
          isFromLinearJourney,
          favoriteUri,
          isFromGoals,
          mask,
          null
      )
    }
    // When the JSON had lastUpdatedMs, it overwrites the property. When it did not, the property
    // keeps whatever value the model gave it at construction, since assigning this.lastUpdatedMs
    // to itself changes nothing.
    return result.apply {
      this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
    }
  }

  @Suppress("Deprecation")
  override fun toJson(writer: JsonWriter, value_: MeditationTaskModel?) {
    // Fails before beginObject, so nothing is written for a null value.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 24 keys are written in options order. Reading this output back clears all 23 mask bits
    // and avoids reflection, provided the writer emits the null-valued id and favoriteUri keys.
    writer.beginObject()
    writer.name("durationMin")
    longAdapter.toJson(writer, value_.durationMin)
    writer.name("rank")
    longAdapter.toJson(writer, value_.rank)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.name("journeyId")
    stringAdapter.toJson(writer, value_.journeyId)
    writer.name("journeyTitle")
    stringAdapter.toJson(writer, value_.journeyTitle)
    writer.name("journeyPreferences")
    stringAdapter.toJson(writer, value_.journeyPreferences)
    writer.name("taskSubscriptionType")
    stringAdapter.toJson(writer, value_.taskSubscriptionType)
    writer.name("taskType")
    stringAdapter.toJson(writer, value_.taskType)
    writer.name("journeyDuration")
    intAdapter.toJson(writer, value_.journeyDuration)
    writer.name("audioArticlesEnabled")
    booleanAdapter.toJson(writer, value_.audioArticlesEnabled)
    writer.name("journeySectionId")
    stringAdapter.toJson(writer, value_.journeySectionId)
    writer.name("journeySectionRank")
    longAdapter.toJson(writer, value_.journeySectionRank)
    writer.name("isTaskFavorite")
    booleanAdapter.toJson(writer, value_.isTaskFavorite)
    writer.name("anchor")
    booleanAdapter.toJson(writer, value_.anchor)
    writer.name("variants")
    listOfSectionVariantAdapter.toJson(writer, value_.variants)
    writer.name("voices")
    listOfVoiceAdapter.toJson(writer, value_.voices)
    writer.name("techniques")
    listOfStringAdapter.toJson(writer, value_.techniques)
    writer.name("isBonusTask")
    booleanAdapter.toJson(writer, value_.isBonusTask)
    writer.name("id")
    // A null id reaches writer.nullValue through the nullable adapter; whether the key then
    // appears depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("isFromLinearJourney")
    booleanAdapter.toJson(writer, value_.isFromLinearJourney)
    writer.name("favoriteUri")
    nullableStringAdapter.toJson(writer, value_.favoriteUri)
    writer.name("isFromGoals")
    booleanAdapter.toJson(writer, value_.isFromGoals)
    writer.name("lastUpdatedMs")
    // Written with the shared Long adapter; when this output is read back, fromJson assigns the
    // value after construction rather than through the constructor.
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MeditationTaskModel)"
}
