/*
 * Turns one JSON object into a UserCourseSection and back, handing each field to a Moshi adapter
 * that is looked up once in the constructor. fromJson reads keys in any order and skips unknown
 * ones. It records in a bitmask which of the six constructor parameters were present: if all were,
 * it calls the constructor directly, otherwise it calls the defaults constructor through
 * reflection so the missing ones take their declared defaults. id and lastUpdatedMs are not
 * constructor parameters and are assigned after construction. toJson writes all eight keys in a
 * fixed order.
 */
package com.lorberia.thrive.models.course

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserCourseSectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserCourseSection>() {
    /**
     * The order of these names fixes the indexes that selectName returns in fromJson, so
     * reordering them means reordering the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "rank",
            "courseSectionId",
            "tasks",
            "status",
            "createdAt",
            "updatedAt",
            "id",
            "lastUpdatedMs",
        )

    /**
     * Shared by rank and lastUpdatedMs; it yields a non-null Long, so a JSON null for either key
     * ends in an exception instead of a default.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "rank")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "courseSectionId")

    private val nullableMapOfStringTaskAdapter: JsonAdapter<Map<String, Task>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Task::class.java),
            emptySet(),
            "tasks",
        )

    private val nullableStatusAdapter: JsonAdapter<Status?> =
        moshi.adapter(Status::class.java, emptySet(), "status")

    /**
     * Shared by createdAt and updatedAt.
     */
    private val nullableTimestampAdapter: JsonAdapter<Timestamp?> =
        moshi.adapter(Timestamp::class.java, emptySet(), "createdAt")

    /**
     * The reflective defaults constructor is found on the first call that needs it and then
     * reused; Volatile makes the stored value visible to other threads, and two threads racing on
     * the first lookup just store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserCourseSection>? = null

    override fun fromJson(reader: JsonReader): UserCourseSection {
        // The 0 only satisfies the type: if "rank" is absent, its mask bit stays set and the
        // constructor's own default replaces it.
        var rank: Long? = 0
        var courseSectionId: String? = null
        var tasks: Map<String, Task>? = null
        var status: Status? = null
        var createdAt: Timestamp? = null
        var updatedAt: Timestamp? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        // Bit n of mask0 is 1 while constructor parameter n is still missing, and starting at -1
        // marks all of them missing; mask1 only records whether an "id" key was seen, so an
        // explicit null id still overwrites the default.
        var mask0 = -1
        var mask1 = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rank = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rank", "rank", reader)
                    // Clears bit 0 for rank; the branches below clear bits 1 to 5 for the other
                    // constructor parameters in order.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    courseSectionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    tasks = nullableMapOfStringTaskAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    status = nullableStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    createdAt = nullableTimestampAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    updatedAt = nullableTimestampAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask1 = 1
                }
                // lastUpdatedMs has no mask bit: a null throws, so after the loop it is null only
                // when the key was absent.
                7 ->
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 has exactly the low six bits clear, meaning all six parameters were read; for
        // example, JSON without "status" leaves mask0 = 0xFFFFFFC8 and takes the reflective
        // branch.
        val localConstructor: Constructor<UserCourseSection> =
            if (mask0 == 0xFFFFFFC0.toInt()) {
                return UserCourseSection(
                    rank = rank!!,
                    courseSectionId = courseSectionId,
                    tasks = tasks,
                    status = status,
                    createdAt = createdAt,
                    updatedAt = updatedAt,
                )
                    .also {
                        // When a key was missing, each post-construction property keeps the value
                        // the constructor gave it.
                        it.id = if (mask1 != 0) id else it.id
                        it.lastUpdatedMs = lastUpdatedMs ?: it.lastUpdatedMs
                    }
            } else {
                // Matches the defaults constructor: the six parameters, then the int mask and a
                // marker argument, which is passed as null.
                constructorRef ?: UserCourseSection::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Map::class.java,
                    Status::class.java,
                    Timestamp::class.java,
                    Timestamp::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            }

        // The constructor substitutes defaults for every parameter whose bit in mask0 is still
        // set, ignoring the placeholder values passed for them.
        return localConstructor
            .newInstance(
                rank,
                courseSectionId,
                tasks,
                status,
                createdAt,
                updatedAt,
                mask0,
                null,
            )
            .also {
                it.id = if (mask1 != 0) id else it.id
                it.lastUpdatedMs = lastUpdatedMs ?: it.lastUpdatedMs
            }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserCourseSection?,
    ) {
        // Null is rejected here; an adapter wrapped with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        longAdapter.toJson(writer, value_.rank)
        writer.name("courseSectionId")
        nullableStringAdapter.toJson(writer, value_.courseSectionId)
        writer.name("tasks")
        nullableMapOfStringTaskAdapter.toJson(writer, value_.tasks)
        writer.name("status")
        nullableStatusAdapter.toJson(writer, value_.status)
        writer.name("createdAt")
        nullableTimestampAdapter.toJson(writer, value_.createdAt)
        writer.name("updatedAt")
        nullableTimestampAdapter.toJson(writer, value_.updatedAt)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserCourseSection)"
}
