/*
 * Converts IssueModel to and from a JSON object with the keys uid, issueDescription, id and
 * lastUpdatedMs. fromJson reads the keys in any order into locals and tracks in a bit mask whether
 * uid's default is still needed. It then builds the object through one of two constructors and
 * assigns the inherited id and lastUpdatedMs afterwards. toJson writes all four keys in a fixed
 * order.
 */
package com.lorberia.thrive.domain.model.issue

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IssueModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IssueModel>() {
  /**
   * The index of each name here is what selectName returns, so the when branches 0 to 3 depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "issueDescription", "id",
      "lastUpdatedMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

  /**
   * Used for id, the only key whose value may be JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet()
      , "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "lastUpdatedMs")

  /**
   * The defaults constructor is looked up by reflection on first need and then reused; two threads
   * arriving together just look it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<IssueModel>? = null

  public override fun fromJson(reader: JsonReader): IssueModel {
    var uid: String? = null
    var issueDescription: String? = null
    var id: String? = null
    var lastUpdatedMs: Long? = null
    // Each set bit marks a constructor parameter that still needs its default value.
    var mask0 = -1
    // Set whenever the id key appears, even with a null value, so only then is the inherited id
    // overwritten.
    var id_mask: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          uid = stringAdapter.fromJson(reader)
          if (uid == null) {
            throw Util.unexpectedNull("uid", "uid", reader)
          }
          // Clears bit 0, the uid slot, so mask0 becomes -2; issueDescription has no default and
          // so owns no bit.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          issueDescription = stringAdapter.fromJson(reader)
          if (issueDescription == null) {
            throw Util.unexpectedNull("issueDescription", "issueDescription", reader)
          }
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          id_mask = true
        }
        // lastUpdatedMs may be absent but may not be JSON null.
        3 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
            "lastUpdatedMs", reader)
      }
    }
    reader.endObject()
    val result: IssueModel
    // For example, {"issueDescription":"x"} leaves mask0 at -1, so the else branch lets the
    // constructor apply uid's default.
    if (mask0 == -2) {
      // No default is needed, so the constructor can be called directly.
      result = IssueModel(
          uid as String,
          issueDescription ?: throw Util.missingProperty("issueDescription", "issueDescription", reader)
      )
    } else {
      // Defaults are needed, so go through the synthetic defaults constructor.
      val localConstructor: Constructor<IssueModel> = this.constructorRef
          ?: IssueModel::class.java.getDeclaredConstructor(
              String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // When uid is absent it is null here, and the set bit 0 makes the constructor use its
      // default instead; the trailing null fills the marker slot.
      result = localConstructor.newInstance(
          uid,
          issueDescription ?: throw Util.missingProperty("issueDescription", "issueDescription", reader),
          mask0,
          null
      )
    }
    if (id_mask == true) {
      result.id = id
    }
    // If the key was missing, the value the constructor set is kept.
    result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: IssueModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("issueDescription")
    stringAdapter.toJson(writer, value_.issueDescription)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("IssueModel").append(')')
    }
}
