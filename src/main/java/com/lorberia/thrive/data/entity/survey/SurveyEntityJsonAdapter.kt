/*
 * Converts SurveyEntity to and from a JSON object with Moshi. fromJson reads keys through a fixed
 * option table and records in a bit mask which constructor parameters appeared. It then builds the
 * entity with the plain constructor, or, when some were absent, with Kotlin's defaults
 * constructor, which it finds by reflection and caches. lastUpdatedMs is not a constructor
 * argument and is assigned afterwards. toJson writes all six keys back in the same order.
 */
package com.lorberia.thrive.data.entity.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SurveyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SurveyEntity>() {

    /**
     * The index in this table is what selectName returns, so the when branches 0 to 5 must stay in
     * this order.
     */
    private val options = JsonReader.Options.of("active", "title", "questionnaires", "surveyPosition", "id", "lastUpdatedMs")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "active")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "title")
    private val listOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(), "questionnaires")
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "surveyPosition")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "lastUpdatedMs")

    /**
     * Holds the reflective defaults-constructor lookup, which is cached after the first object
     * with a missing field. Volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SurveyEntity>? = null

    override fun fromJson(reader: JsonReader): SurveyEntity {
        reader.beginObject()
        // Starts with all bits set. Reading the parameter at position n clears bit n, so any bits
        // still set among 0 to 4 mark parameters that must take their default.
        var mask = -1
        var active: Boolean? = false
        var title: String? = null
        var questionnaires: List<Map<String, Any>>? = null
        var surveyPosition: Map<String, Any>? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    active = booleanAdapter.fromJson(reader)
                    // A JSON null for a non-nullable field fails here with Moshi's unexpected-null
                    // error instead of reaching the constructor.
                    if (active == null) {
                        throw Util.unexpectedNull("active", "active", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    questionnaires = listOfMapOfStringAnyAdapter.fromJson(reader)
                    if (questionnaires == null) {
                        throw Util.unexpectedNull("questionnaires", "questionnaires", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    surveyPosition = mapOfStringAnyAdapter.fromJson(reader)
                    if (surveyPosition == null) {
                        throw Util.unexpectedNull("surveyPosition", "surveyPosition", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    // No mask bit is cleared here, because lastUpdatedMs is set on the instance
                    // after construction rather than passed to it.
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null) {
                        throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    }
                }
            }
        }

        reader.endObject()

        // If all five parameters were read, bits 0 to 4 are clear and mask equals -32. For
        // example, a missing title leaves bit 1 set, which gives -30 and takes the other branch.
        val instance = if (mask == -32) {
            // Every defaulted parameter was read, so the primary constructor can be called directly
            SurveyEntity(
                active as Boolean,
                title,
                questionnaires as List<Map<String, Any>>,
                surveyPosition as Map<String, Any>,
                id
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor with the bit mask
            val ctor = constructorRef ?: SurveyEntity::class.java.getDeclaredConstructor(
                Boolean::class.java,
                String::class.java,
                List::class.java,
                Map::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The last two arguments are the mask, which tells the constructor which parameters to
            // default, and a null placeholder for the marker parameter.
            ctor.newInstance(active, title, questionnaires, surveyPosition, id, mask, null)
        }

        // An absent lastUpdatedMs keeps whatever value the constructed entity already holds.
        instance.lastUpdatedMs = lastUpdatedMs ?: instance.lastUpdatedMs

        return instance
    }

    override fun toJson(writer: JsonWriter, value_: SurveyEntity?) {
        // A null top-level value is rejected, so callers that need nulls must wrap the adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null title or id is handed to the writer as a null value. The other fields are
        // non-null by type.
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("questionnaires")
        listOfMapOfStringAnyAdapter.toJson(writer, value_.questionnaires)
        writer.name("surveyPosition")
        mapOfStringAnyAdapter.toJson(writer, value_.surveyPosition)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SurveyEntity)"
    }
}
