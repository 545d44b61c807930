/*
 * Reads and writes UserProgressModel as a JSON object with Moshi. fromJson matches each name to an
 * index in options and passes its value to an adapter for that type. A bitmask records which of
 * the three constructor fields were present, which decides between the primary constructor and the
 * cached defaults constructor. id and lastUpdatedMs are set after the object is built, and toJson
 * writes all five names in a fixed order.
 */
package com.lorberia.thrive.domain.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProgressModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProgressModel>() {

    /**
     * Filled on first use of the defaults path and reused after that; volatile so that a
     * constructor cached on one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<UserProgressModel>? = null

    /**
     * Each name's position here is its branch number in the when inside fromJson, so reordering
     * this list breaks the mapping.
     */
    private val options = JsonReader.Options.of(
        "offset",
        "tasks",
        "dayGoals",
        "id",
        "lastUpdatedMs"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "offset")

    private val mapOfStringUserProgressTaskModelAdapter: JsonAdapter<Map<String, UserProgressTaskModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                UserProgressTaskModel::class.java
            ),
            emptySet(),
            "tasks"
        )

    private val listOfDayGoalAdapter: JsonAdapter<List<DayGoal>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DayGoal::class.java),
            emptySet(),
            "dayGoals"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): UserProgressModel {
        // Starts at 0 rather than null because the reflective call unboxes it into a primitive
        // long, even when offset is absent and its default applies.
        var offset: Long? = 0
        var tasks: Map<String, UserProgressTaskModel>? = null
        var dayGoals: List<DayGoal>? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        // Separates an explicit JSON null for id, which is assigned, from a missing id, which
        // leaves the property as construction set it.
        var id__Set = false
        // Bits of constructor parameters still at their defaults
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips unknown names together with their values, so extra JSON fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws a JsonDataException naming the field and its path,
                    // rather than falling back to the default.
                    offset = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offset",
                        "offset",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    tasks = mapOfStringUserProgressTaskModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tasks",
                        "tasks",
                        reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    dayGoals = listOfDayGoalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dayGoals",
                        "dayGoals",
                        reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    id__Set = true
                }
                4 -> {
                    // lastUpdatedMs is not a constructor field, so it clears no bit in the mask.
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastUpdatedMs",
                        "lastUpdatedMs",
                        reader
                    )
                }
            }
        }

        reader.endObject()
        // Bits 0 to 2 stand for offset, tasks and dayGoals, and -8 means all three were cleared.
        // For example, JSON with only offset gives mask -2, so the defaults constructor fills in
        // tasks and dayGoals, and the trailing null is its marker argument.
        @Suppress("UNCHECKED_CAST")
        return if (mask == -8) {
            UserProgressModel(offset!!, tasks!!, dayGoals!!)
        } else {
            (constructorRef
                ?: UserProgressModel::class.java.getDeclaredConstructor(
                    Long::class.java,
                    Map::class.java,
                    List::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it })
                .newInstance(offset, tasks, dayGoals, mask, null) as UserProgressModel
        }
            .apply {
                if (id__Set) this.id = id
                // A missing lastUpdatedMs keeps the value the property got during construction.
                this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
            }
    }

    override fun toJson(writer: JsonWriter, value_: UserProgressModel?) {
        // A null object must be written through nullSafe(), because this adapter never writes a
        // JSON null for the whole object.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("offset")
        longAdapter.toJson(writer, value_.offset)
        writer.name("tasks")
        mapOfStringUserProgressTaskModelAdapter.toJson(writer, value_.tasks)
        writer.name("dayGoals")
        listOfDayGoalAdapter.toJson(writer, value_.dayGoals)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(UserProgressModel)"
}
