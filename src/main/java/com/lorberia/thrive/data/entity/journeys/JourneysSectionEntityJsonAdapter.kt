/*
 * Converts JourneysSectionEntity to and from JSON with Moshi, handing each field to a nested
 * adapter created once per adapter instance. fromJson matches field names by index and records in
 * a bit mask which constructor parameters were read. It then calls either the plain constructor or
 * a reflected default-argument constructor, so fields missing from the JSON get their Kotlin
 * defaults. lastUpdatedMs is assigned after construction because neither constructor call takes
 * it. toJson writes all four fields in a fixed order and rejects a null value.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class JourneysSectionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<JourneysSectionEntity>() {

    /**
     * selectName returns the position of a name in this list, so the when branches 0 to 3 must
     * follow this order; unknown names give -1 and are skipped with their values.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("rank", "tasks", "id", "lastUpdatedMs")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "rank")
    private val mapOfStringTaskItemEntityAdapter: JsonAdapter<Map<String, TaskItemEntity>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, TaskItemEntity::class.java),
            emptySet(),
            "tasks",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "lastUpdatedMs")

    /**
     * The reflected default-argument constructor is looked up on first use and then reused.
     * Volatile makes the cached value visible to other threads, and a race between threads only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<JourneysSectionEntity>? = null

    @Suppress("LongMethod")
    override fun fromJson(reader: JsonReader): JourneysSectionEntity {
        var rank = 0
        var tasks: Map<String, TaskItemEntity>? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        reader.beginObject()
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for rank fails here instead of falling back to the
                    // default value.
                    rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    tasks = mapOfStringTaskItemEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tasks", "tasks", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    // This branch leaves the mask unchanged because no constructor takes
                    // lastUpdatedMs.
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning rank, tasks and id all appeared. If
        // only rank and tasks appear, the mask is -4, and the synthetic constructor gives id its
        // Kotlin default.
        val result = if ( mask == -8) {
            JourneysSectionEntity(
                rank = rank,
                tasks = tasks as Map<String, TaskItemEntity>,
                id = id,
            )
        } else {
            (constructorRef ?:
            JourneysSectionEntity::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Map::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }).newInstance(
                rank,
                tasks,
                id,
                mask,
                null
            )
        }
        // When the field is absent, the entity keeps the value the constructor gave it.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
        return result
    }

    override fun toJson(writer: JsonWriter, value_: JourneysSectionEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.name("tasks")
        mapOfStringTaskItemEntityAdapter.toJson(writer, value_.tasks)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("JourneysSectionEntity").append(')')
    }
}
