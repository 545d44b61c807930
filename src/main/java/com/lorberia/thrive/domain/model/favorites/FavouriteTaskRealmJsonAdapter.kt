/*
 * Converts FavouriteTaskRealm objects to and from JSON with Moshi, passing each field to a String,
 * Int, Long or nullable String adapter taken once from the Moshi instance. Reading matches names
 * against a fixed option list and records in a bit mask which constructor parameters were seen. It
 * then calls either the plain constructor or a default-argument constructor that is found by
 * reflection once and cached. The id property is set after construction, and writing emits all
 * eleven names in a fixed order.
 */
package com.lorberia.thrive.domain.model.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FavouriteTaskRealmJsonAdapter(moshi: Moshi) : JsonAdapter<FavouriteTaskRealm>() {
  /**
   * The order of these names fixes the indices that selectName returns in fromJson, so inserting
   * or reordering a name would shift every case branch and its mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("taskId", "journeyId",
      "journeySectionId", "journeySectionRank", "journeyTitle", "title", "type", "meditationDay",
      "favoriteVariantUri", "lastUpdatedMs", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "taskId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "journeySectionRank")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "meditationDay")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "favoriteVariantUri")

  @Volatile
  private var constructorRef: Constructor<FavouriteTaskRealm>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FavouriteTaskRealm").append(')') }

  /**
   * Unknown names are skipped, an explicit JSON null for any non-nullable field throws, and fields
   * never seen keep their placeholder locals until the constructor is chosen below.
   */
  public override fun fromJson(reader: JsonReader): FavouriteTaskRealm {
    var taskId: String? = null
    var journeyId: String? = null
    var journeySectionId: String? = null
    var journeySectionRank: Int? = 0
    var journeyTitle: String? = null
    var title: String? = null
    var type: String? = null
    var meditationDay: Long? = 0L
    var favoriteVariantUri: String? = null
    var lastUpdatedMs: Long? = 0L
    var id: String? = null
    // Bit n of mask0 stays set while constructor parameter n, from 0 for taskId up to 9 for
    // lastUpdatedMs, is unread, and mask1 records only whether id appeared.
    var mask0 = -1
    var mask1 = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          journeyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyId", "journeyId",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          journeySectionId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("journeySectionId", "journeySectionId", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          journeySectionRank = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("journeySectionRank", "journeySectionRank", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          journeyTitle = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("journeyTitle", "journeyTitle", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          meditationDay = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("meditationDay", "meditationDay", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // A JSON null is accepted here and still clears bit 8, so an explicit null replaces any
          // default favoriteVariantUri.
          favoriteVariantUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          lastUpdatedMs = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          id = nullableStringAdapter.fromJson(reader)
          // id is not a constructor parameter, so it is set after construction
          mask1 = 0x1
        }
        else -> { }
      }
    }
    reader.endObject()
    val result: FavouriteTaskRealm
    // 0xfffffc00 is -1 with the low ten bits cleared, reached only when all ten parameters were
    // read; a missing title leaves bit 5 set, giving 0xfffffc20, so the else branch runs.
    if (mask0 == 0xfffffc00.toInt()) {
      // Every constructor parameter was read, so no defaults are needed
      result = FavouriteTaskRealm(
        taskId as String,
        journeyId as String,
        journeySectionId as String,
        journeySectionRank as Int,
        journeyTitle as String,
        title as String,
        type as String,
        meditationDay as Long,
        favoriteVariantUri,
        lastUpdatedMs as Long
      )
    } else {
      // The Int mask and marker type at the end of the parameter list belong to the constructor
      // that Kotlin adds for default arguments, and each set mask bit makes it use that
      // parameter's declared default.
      val localConstructor: Constructor<FavouriteTaskRealm> = this.constructorRef ?:
          // This is the first time this JsonAdapter is being invoked, prepare constructor
          FavouriteTaskRealm::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
              String::class.java, String::class.java, Long::class.javaPrimitiveType,
              String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
              }
      // Unread fields are passed as their placeholders, such as 0 or null, and the constructor
      // replaces them because their bits in mask0 are still set.
      result = localConstructor.newInstance(
          taskId,
          journeyId,
          journeySectionId,
          journeySectionRank,
          journeyTitle,
          title,
          type,
          meditationDay,
          favoriteVariantUri,
          lastUpdatedMs,
          mask0, null)
    }
    // id is assigned only when its name appeared, so an absent id keeps the constructed object's
    // value, while an explicit null sets it to null.
    if (mask1 != 0) {
      result.id = id
    }
    return result
  }

  /**
   * Also writes id, which fromJson sets outside the constructor, so reading the output back
   * restores it.
   */
  public override fun toJson(writer: JsonWriter, value_: FavouriteTaskRealm?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("taskId")
    stringAdapter.toJson(writer, value_.taskId)
    writer.name("journeyId")
    stringAdapter.toJson(writer, value_.journeyId)
    writer.name("journeySectionId")
    stringAdapter.toJson(writer, value_.journeySectionId)
    writer.name("journeySectionRank")
    intAdapter.toJson(writer, value_.journeySectionRank)
    writer.name("journeyTitle")
    stringAdapter.toJson(writer, value_.journeyTitle)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("meditationDay")
    longAdapter.toJson(writer, value_.meditationDay)
    writer.name("favoriteVariantUri")
    nullableStringAdapter.toJson(writer, value_.favoriteVariantUri)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
