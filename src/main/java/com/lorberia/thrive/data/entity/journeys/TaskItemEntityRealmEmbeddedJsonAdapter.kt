/*
 * Converts TaskItemEntityRealmEmbedded to and from JSON objects with Moshi. Reading matches names
 * against a ten-entry option table whose positions equal the constructor parameter positions, so
 * each branch clears the mask bit of the same index. When all ten are present the primary
 * constructor is called; otherwise a cached synthetic constructor receives the mask and supplies
 * defaults for the rest. All three string-list fields go through one RealmList adapter, and
 * writing emits all ten properties under the names reading expects.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmList
import java.lang.reflect.Constructor

public class TaskItemEntityRealmEmbeddedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TaskItemEntityRealmEmbedded>() {
  /**
   * Index 3 is the JSON name lastUpdatedMs, which is read into the local lastUpdated; each index
   * also serves as its field's mask bit position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("durationMin", "rank", "title",
      "lastUpdatedMs", "anchor", "variants", "voices", "techniques", "id", "journeyId")

  /**
   * Used for both durationMin and lastUpdatedMs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "durationMin")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "anchor")

  /**
   * Reads and writes variants, voices and techniques, each a RealmList of strings.
   */
  private val realmListOfStringAdapter: JsonAdapter<RealmList<String>> =
      moshi.adapter(Types.newParameterizedType(RealmList::class.java, String::class.java), emptySet(),
      "variants")

  /**
   * Serves id and journeyId, the only two fields that accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Cached after the first reflective lookup, so later reads with missing fields skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<TaskItemEntityRealmEmbedded>? = null

  /**
   * A JSON null in any field other than id and journeyId throws through Util.unexpectedNull, while
   * a missing field falls back to its constructor default.
   */
  public override fun fromJson(reader: JsonReader): TaskItemEntityRealmEmbedded {
    // These are placeholders: the synthetic constructor ignores each parameter whose bit is still
    // set, and the direct path runs only after all of them have been overwritten.
    var durationMin: Long? = 0L
    var rank: Int? = 0
    var title: String? = null
    var lastUpdated: Long? = 0L
    var anchor: Boolean? = false
    var variants: RealmList<String>? = null
    var voices: RealmList<String>? = null
    var techniques: RealmList<String>? = null
    var id: String? = null
    var journeyId: String? = null
    // Each cleared bit marks a constructor parameter read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          durationMin = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMin",
              "durationMin", reader)
          // Option n clears bit n, from bit 0 here up to bit 9 for journeyId.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          // A null here is reported under the JSON key lastUpdatedMs rather than under the local
          // name.
          lastUpdated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          anchor = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anchor",
              "anchor", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          variants = realmListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variants", "variants", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          voices = realmListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voices", "voices", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          techniques = realmListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("techniques", "techniques", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        8 -> {
          id = nullableStringAdapter.fromJson(reader)
          // Clears bit 8 even when the value is null, so an explicit null counts as supplied and
          // replaces id's default.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          journeyId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has only bits 0 to 9 cleared, meaning all ten names were read. For example, JSON
    // missing only journeyId keeps bit 9 set, mask0 is 0xfffffe00, and the synthetic constructor
    // supplies journeyId's default.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TaskItemEntityRealmEmbedded(
          durationMin = durationMin as Long,
          rank = rank as Int,
          title = title as String,
          lastUpdatedMs = lastUpdated as Long,
          anchor = anchor as Boolean,
          variants = variants as RealmList<String>,
          voices = voices as RealmList<String>,
          techniques = techniques as RealmList<String>,
          id = id,
          journeyId = journeyId,
      )
    }
    // Some parameters are missing, let the synthetic constructor fill in their defaults
    val localConstructor: Constructor<TaskItemEntityRealmEmbedded> = this.constructorRef
        ?: TaskItemEntityRealmEmbedded::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, RealmList::class.java, RealmList::class.java,
        RealmList::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Arguments are the ten values, mask0 and a null marker, in the same order as the parameter
    // types given to getDeclaredConstructor.
    return localConstructor.newInstance(durationMin, rank, title, lastUpdated, anchor, variants,
        voices, techniques, id, journeyId, mask0, /* DefaultConstructorMarker */ null)
  }

  /**
   * Writes the ten properties in option order; a null value throws NullPointerException instead of
   * emitting JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: TaskItemEntityRealmEmbedded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("durationMin")
    longAdapter.toJson(writer, value.durationMin)
    writer.name("rank")
    intAdapter.toJson(writer, value.rank)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value.lastUpdatedMs)
    writer.name("anchor")
    booleanAdapter.toJson(writer, value.anchor)
    writer.name("variants")
    realmListOfStringAdapter.toJson(writer, value.variants)
    writer.name("voices")
    realmListOfStringAdapter.toJson(writer, value.voices)
    writer.name("techniques")
    realmListOfStringAdapter.toJson(writer, value.techniques)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("journeyId")
    nullableStringAdapter.toJson(writer, value.journeyId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {

      append("GeneratedJsonAdapter(").append("TaskItemEntityRealmEmbedded").append(')')

  }
}
