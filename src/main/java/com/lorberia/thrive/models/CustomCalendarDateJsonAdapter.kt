/*
 * Reads and writes CustomCalendarDate as a JSON object with the keys date, progressStatus and
 * multiplier, and hands each value to an adapter taken from the Moshi instance. fromJson records
 * in a bit mask which of the two defaulted fields were present. It calls the plain constructor
 * when both were present, and otherwise the defaults constructor found by reflection.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class CustomCalendarDateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomCalendarDate>() {
  /**
   * The index order here matches the when branches in fromJson, and selectName returns -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "progressStatus", "multiplier")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "progressStatus")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "multiplier")

  @Volatile
  private var constructorRef: Constructor<CustomCalendarDate>? = null

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("CustomCalendarDate").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomCalendarDate {
    var date: Date? = null
    var progressStatus: Int? = 0
    var multiplier: Float? = 0F
    // Bit 1 tracks progressStatus and bit 2 tracks multiplier. Date has no default, so its bit 0
    // is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here with unexpectedNull, while a missing date key fails
        // after the loop with missingProperty.
        0 -> date = this.dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
        1 -> {
          progressStatus = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "progressStatus", "progressStatus", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          multiplier = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multiplier", "multiplier",
              reader)
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 and 2 cleared is -7, so this branch runs only when both defaulted keys were
    // present.
    if (mask0 == -7) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      if (date == null) {
        throw Util.missingProperty("date", "date", reader)
      }
      return CustomCalendarDate(date, progressStatus!!,
          multiplier!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CustomCalendarDate> = this.constructorRef ?:
          CustomCalendarDate::class.java.getDeclaredConstructor(Date::class.java, Int::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      if(date == null){
        throw Util.missingProperty("date", "date", reader)
      }
      // Fields whose bits are still set take the declared defaults. A missing multiplier therefore
      // becomes 1F, not the 0F held in the local variable.
      return localConstructor.newInstance(
          date,
          progressStatus,
          multiplier,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes all three keys, and throws instead of writing JSON null for a null value.
   */
  override fun toJson(writer: JsonWriter, value_: CustomCalendarDate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    this.dateAdapter.toJson(writer, value_.date)
    writer.name("progressStatus")
    this.intAdapter.toJson(writer, value_.progressStatus)
    writer.name("multiplier")
    this.floatAdapter.toJson(writer, value_.multiplier)
    writer.endObject()
  }
}
