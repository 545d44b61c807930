/*
 * Converts DayGoalEntity to and from a JSON object with the keys journeyId and allottedRanks,
 * handing each value to a delegate adapter taken from the Moshi instance passed in. fromJson
 * accepts the keys in any order, ignores unknown ones and rejects JSON null for either key. It
 * records which keys it saw in a bitmask, and that mask decides how the entity is constructed.
 * toJson writes both keys.
 */
package com.lorberia.thrive.data.entity.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DayGoalEntityJsonAdapter(moshi: Moshi) : JsonAdapter<DayGoalEntity>() {
    /**
     * The position of each name here is the branch number in fromJson's when, so adding or
     * reordering names means renumbering the branches and their mask bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("journeyId", "allottedRanks")

    @Volatile
    private var constructorRef: Constructor<DayGoalEntity>? = null

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "journeyId")
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "allottedRanks")

    override fun fromJson(reader: JsonReader): DayGoalEntity {
        var journeyId: String? = null
        var allottedRanks: List<Int>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    journeyId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("journeyId", "journeyId", reader)
                    // Clears bit 0 for journeyId. The next branch clears bit 1 for allottedRanks,
                    // and a repeated key leaves the mask unchanged.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    allottedRanks = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allottedRanks", "allottedRanks", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // With both keys seen, only bits 0 and 1 are cleared (0xfffffffc), so the plain
        // constructor runs. If allottedRanks was absent, the mask stays 0xfffffffe and the else
        // branch runs.
        if (mask == 0xfffffffc.toInt()) {
            return DayGoalEntity(journeyId as String, allottedRanks as List<Int>)
        } else {
            // This constructor takes the two values, the Int mask and a marker argument. Each
            // parameter whose mask bit is still set gets its declared default instead of the null
            // passed here.
            val constructor = constructorRef ?: DayGoalEntity::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return constructor.newInstance(journeyId, allottedRanks, mask, null)
        }
    }

    /**
     * Writes both properties in a fixed order. A null value_ throws instead of producing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: DayGoalEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("journeyId")
        stringAdapter.toJson(writer, value_.journeyId)

        writer.name("allottedRanks")
        listOfIntAdapter.toJson(writer, value_.allottedRanks)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DayGoalEntity)"
}
