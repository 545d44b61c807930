/*
 * Converts UserGameItems to and from a JSON object with the keys objects, lastUpdatedMs and id,
 * passing each value to an adapter taken from the Moshi instance at construction. fromJson reads
 * keys in any order, skips unknown ones, and keeps a bit mask of which constructor arguments were
 * present. toJson writes all three keys. A reflective constructor is looked up only when an
 * argument is missing, then kept in constructorRef.
 */
package com.lorberia.thrive.models.forest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.GameItem

import java.lang.reflect.Constructor

public class UserGameItemsJsonAdapter(moshi: Moshi) :
  JsonAdapter<UserGameItems>() {
  /**
   * The key order fixes the indexes that selectName returns: 0 for objects, 1 for lastUpdatedMs, 2
   * for id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("objects", "lastUpdatedMs",
      "id")

  private val mutableListOfGameItemAdapter: JsonAdapter<MutableList<GameItem>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, GameItem::class.java),
      emptySet(), "objects")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastUpdatedMs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<UserGameItems>? = null

  public override fun fromJson(reader: JsonReader): UserGameItems {
    var objects: MutableList<GameItem>? = null
    var lastUpdatedMs: Long? = 0L
    var id: String? = null
    var idSet = false
    // Each set bit marks a constructor argument not yet read: bit 0 is objects and bit 1 is
    // lastUpdatedMs.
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
          objects = mutableListOfGameItemAdapter.fromJson(reader)
          // A JSON null for objects or lastUpdatedMs throws instead of falling back to a default.
          if (objects == null) {
            throw Util.unexpectedNull("objects", "objects", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          lastUpdatedMs = longAdapter.fromJson(reader)
          if (lastUpdatedMs == null) {
            throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          // idSet tells an absent key apart from an explicit null, so only a present key
          // overwrites the id the constructor gave.
          idSet = true
        }
      }
    }
    reader.endObject()
    val result: UserGameItems
    // Reading both keys clears bits 0 and 1 of -1, giving 0xfffffffc; reading only objects leaves
    // 0xfffffffe, which takes the reflective path.
    if (mask == 0xfffffffc.toInt()) {
      // Both defaulted parameters were read, so the primary constructor can be called directly
      @Suppress("UNCHECKED_CAST")
      result = UserGameItems(objects as MutableList<GameItem>, lastUpdatedMs as Long)
    } else {
      // This constructor takes the mask and a marker and fills in defaults for arguments whose
      // bits are still set; it is stored after the first lookup.
      val localConstructor: Constructor<UserGameItems> = this.constructorRef
          ?: UserGameItems::class.java.getDeclaredConstructor(List::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      result = localConstructor.newInstance(objects, lastUpdatedMs, mask, null)
    }
    if (idSet) {
      result.id = id
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: UserGameItems?) {
    // A null UserGameItems throws here, so callers must wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("objects")
    mutableListOfGameItemAdapter.toJson(writer, value_.objects)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.name("id")
    // id goes through the nullable adapter, so a null id is accepted.
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserGameItems").append(')') }
}
