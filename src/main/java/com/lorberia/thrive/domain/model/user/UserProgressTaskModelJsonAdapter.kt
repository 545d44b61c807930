/*
 * Converts UserProgressTaskModel to and from JSON with Moshi. fromJson reads the object key by key
 * through the options table, keeps each value in a local and records in a bit mask which of the
 * ten constructor properties appeared. After the object ends, it builds the model directly or
 * through the reflective defaults constructor, then assigns id and lastUpdatedMs as properties.
 * The per-type adapters are fetched from Moshi once, when the adapter is built, and reused on
 * every call.
 */
package com.lorberia.thrive.domain.model.user

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

@StabilityInferred(parameters = 0)
class UserProgressTaskModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserProgressTaskModel>() {
  /**
   * Key order matters: selectName returns the index of the matched key. Indices 0 to 9 follow the
   * constructor's parameter order, so index n lines up with mask bit n, while 10 and 11 are the
   * properties assigned after construction.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("journeyId", "journeySectionId",
      "durationMin", "rank", "title", "type", "journeySectionRank", "completedAt", "isFromGoals",
      "fromFav", "id", "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "journeyId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "durationMin")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "journeySectionRank")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "completedAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFromGoals")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Caches the lookup of the defaults constructor. It is volatile so a value stored by one thread
   * is seen by others, and a race only means the lookup runs twice with the same result.
   */
  @Volatile
  private var constructorRef: Constructor<UserProgressTaskModel>? = null

  public override fun fromJson(reader: JsonReader): UserProgressTaskModel {
    var result0: UserProgressTaskModel? = null
    var buffer_result: UserProgressTaskModel? = null
    // Each property read from JSON clears its bit; bits still set make the constructor use its default.
    var mask0 = 0xffffffff.toInt()
    var journeyId: String? = null
    var journeySectionId: String? = null
    // Primitive-typed slots start non-null because newInstance cannot pass null to a primitive
    // parameter. If the key is absent, the set mask bit makes the constructor use its own default
    // instead of this zero.
    var durationMin: Int? = 0
    var rank: Int? = 0
    var title: String? = null
    var type: String? = null
    var journeySectionRank: Long? = 0L
    var completedAt: Date? = null
    var isFromGoals: Boolean? = false
    var fromFav: Boolean? = false
    var id: String? = null
    var lastUpdatedMs: Long? = null
    // Separates an absent id from an explicit JSON null: id is overwritten after construction only
    // when the key appears, even if its value is null.
    var idIsSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields in the payload do
          // not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any non-null property throws rather than falling back to the default.
          journeyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyId",
              "journeyId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          journeySectionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "journeySectionId", "journeySectionId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          durationMin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMin",
              "durationMin", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          journeySectionRank = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "journeySectionRank", "journeySectionRank", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          completedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("completedAt",
              "completedAt", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          isFromGoals = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFromGoals",
              "isFromGoals", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          fromFav = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromFav",
              "fromFav", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          id = nullableStringAdapter.fromJson(reader)
          idIsSet = true
        }
        // lastUpdatedMs has no mask bit because it is not a constructor parameter, and a null here
        // still throws.
        11 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "lastUpdatedMs", "lastUpdatedMs", reader)
        else -> Unit
      }
    }
    reader.endObject()
    // The mask matches only when bits 0 to 9 are all cleared, meaning all ten constructor keys
    // were present, so the plain constructor can take every value. For example, a payload missing
    // only journeyId leaves mask 0xfffffc01 and goes to the else branch.
    if (mask0 == 0xfffffc00.toInt()) {
      result0 = UserProgressTaskModel(
          journeyId = journeyId as String,
          journeySectionId = journeySectionId as String,
          durationMin = durationMin as Int,
          rank = rank as Int,
          title = title as String,
          type = type as String,
          journeySectionRank = journeySectionRank as Long,
          completedAt = completedAt as Date,
          isFromGoals = isFromGoals as Boolean,
          fromFav = fromFav as Boolean)
      if (idIsSet) {
        result0.id = id
      }
      // An absent lastUpdatedMs keeps whatever value the model already holds after construction.
      result0.lastUpdatedMs = lastUpdatedMs ?: result0.lastUpdatedMs
      return result0
    }
    else {
      // The defaults constructor takes the ten values, then the mask and a marker argument. Each
      // set bit makes it substitute the property's declared default, such as Date() for
      // completedAt, for the value passed.
      val localConstructorSignature: Constructor<UserProgressTaskModel> = this.constructorRef
          ?: UserProgressTaskModel::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, String::class.java, String::class.java,
        Long::class.javaPrimitiveType, Date::class.java, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      @Suppress("UNCHECKED_CAST")
      buffer_result = localConstructorSignature.newInstance(
          journeyId,
          journeySectionId,
          durationMin,
          rank,
          title,
          type,
          journeySectionRank,
          completedAt,
          isFromGoals,
          fromFav,
          mask0,
          null) as UserProgressTaskModel
      if (idIsSet) {
        buffer_result.id = id
      }
      buffer_result.lastUpdatedMs = lastUpdatedMs ?: buffer_result.lastUpdatedMs
      return buffer_result
    }
  }

  /**
   * Writes every key, including id and lastUpdatedMs, in the same order as options. A null model
   * throws because this adapter is not null-safe on its own.
   */
  public override fun toJson(writer: JsonWriter, value_: UserProgressTaskModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("journeyId")
    stringAdapter.toJson(writer, value_.journeyId)
    writer.name("journeySectionId")
    stringAdapter.toJson(writer, value_.journeySectionId)
    writer.name("durationMin")
    intAdapter.toJson(writer, value_.durationMin)
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("journeySectionRank")
    longAdapter.toJson(writer, value_.journeySectionRank)
    writer.name("completedAt")
    dateAdapter.toJson(writer, value_.completedAt)
    writer.name("isFromGoals")
    booleanAdapter.toJson(writer, value_.isFromGoals)
    writer.name("fromFav")
    booleanAdapter.toJson(writer, value_.fromFav)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  /**
   * Capacity 43 is the exact length of the result: 21 characters for the prefix with its opening
   * parenthesis, 21 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UserProgressTaskModel").append(')') }}
