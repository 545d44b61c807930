/*
 * Converts DayGoal to and from JSON with Moshi. Only journeyId and allottedRanks go through the
 * constructor, and a bitmask tracks them to choose between the plain constructor and the
 * reflective default-argument one. The id and lastUpdatedMs keys are read in the same loop but
 * assigned to the built object afterwards. toJson writes all four keys.
 */
package com.lorberia.thrive.domain.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DayGoalJsonAdapter(moshi: Moshi) : JsonAdapter<DayGoal>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "journeyId",
        "allottedRanks",
        "id",
        "lastUpdatedMs",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "journeyId",
    )

    /**
     * Uses the boxed Integer type because a List's element type cannot be primitive.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "allottedRanks",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "lastUpdatedMs",
    )

    /**
     * Lazily cached reflective constructor, reused by every later decode that has missing fields.
     */
    @Volatile
    private var constructorRef: Constructor<DayGoal>? = null

    override fun fromJson(reader: JsonReader): DayGoal {
        var journeyId: String? = null
        var allottedRanks: List<Int>? = null
        var id: String? = null
        // Separates an explicit "id": null, which overwrites id, from an absent key, which leaves
        // the value the new object already has.
        var idSet = false
        var lastUpdatedMs: Long? = null
        // Only bits 0 (journeyId) and 1 (allottedRanks) are cleared; id and lastUpdatedMs are not
        // constructor parameters, so they have no bit.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    journeyId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("journeyId", "journeyId", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    allottedRanks = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allottedRanks", "allottedRanks", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                3 -> {
                    // A JSON null here throws, while an absent key leaves lastUpdatedMs null so
                    // the object's own value is kept below.
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc means both constructor fields were present; {"allottedRanks":[1,2]} leaves
        // 0xfffffffe, so the defaults constructor supplies journeyId = "".
        val result = if (mask == 0xfffffffc.toInt()) {
            DayGoal(
                journeyId = journeyId!!,
                allottedRanks = allottedRanks!!,
            )
        } else {
            // Missing fields are filled in by the synthetic defaults constructor.
            val constructor = constructorRef
                ?: DayGoal::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            constructor.newInstance(journeyId, allottedRanks, mask, null)
        }
        // Runs after either branch, so the two non-constructor fields are applied to the finished
        // object.
        if (idSet) {
            result.id = id
        }
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
        return result
    }

    override fun toJson(writer: JsonWriter, value_: DayGoal?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("journeyId")
        stringAdapter.toJson(writer, value.journeyId)
        writer.name("allottedRanks")
        listOfIntAdapter.toJson(writer, value.allottedRanks)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DayGoal)"
    }
}
