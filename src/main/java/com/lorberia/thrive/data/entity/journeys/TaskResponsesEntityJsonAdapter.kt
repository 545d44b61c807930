/*
 * Converts TaskResponsesEntity to and from JSON objects with Moshi. fromJson reads each key into a
 * local variable and records in a bit mask which of the six constructor strings were seen. It then
 * builds the entity through the plain constructor or through a cached reflective constructor that
 * fills in defaults. Finally it applies id and lastUpdatedMs to the built instance. toJson writes
 * all eight keys back in a fixed order, and the order of the options list is shared with the
 * numbered branches in fromJson.
 */
package com.lorberia.thrive.data.entity.journeys

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class TaskResponsesEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaskResponsesEntity>() {
    /**
     * selectName returns the index of the matched name in this list, so this order must stay
     * aligned with the numbered branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "uid", "taskId", "taskName", "subscriber", "userName", "id", "lastUpdatedMs")

    /**
     * Serves the six entity strings; a null result from it is rejected in fromJson rather than
     * replaced by a default.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "data")

    /**
     * Same String type, but here null results are kept, so an explicit JSON null can clear id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "lastUpdatedMs")

    /**
     * Cached after the first lookup; concurrent first calls may each perform the lookup, which
     * only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<TaskResponsesEntity>? = null

    override fun fromJson(reader: JsonReader): TaskResponsesEntity {
        var data: String? = null
        var uid: String? = null
        var taskId: String? = null
        var taskName: String? = null
        var subscriber: String? = null
        var userName: String? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        // Separates an explicit "id": null from a missing key, since both leave id null.
        var isIdPresent = false
        // Each cleared bit marks a constructor parameter read from the JSON
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values so the reader stays in
                    // step with the object.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = stringAdapter.fromJson(reader)
                    if (data == null)
                        throw Util.unexpectedNull("data_", "data", reader)
                    // Clearing bit 0 tells the defaults constructor that data was supplied; bits 1
                    // to 5 do the same for the next five fields.
                    mask = mask and 1.inv()
                }
                1 -> {
                    uid = stringAdapter.fromJson(reader)
                    if (uid == null)
                        throw Util.unexpectedNull("uid", "uid", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    taskId = stringAdapter.fromJson(reader)
                    if (taskId == null)
                        throw Util.unexpectedNull("taskId", "taskId", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    taskName = stringAdapter.fromJson(reader)
                    if (taskName == null)
                        throw Util.unexpectedNull("taskName", "taskName", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    subscriber = stringAdapter.fromJson(reader)
                    if (subscriber == null)
                        throw Util.unexpectedNull("subscriber", "subscriber", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    userName = stringAdapter.fromJson(reader)
                    if (userName == null)
                        throw Util.unexpectedNull("userName", "userName", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    // id clears no mask bit because it is not a constructor parameter and is set
                    // after construction.
                    id = nullableStringAdapter.fromJson(reader)
                    isIdPresent = true
                }
                7 -> {
                    // lastUpdatedMs also has no mask bit; it is applied to the instance after
                    // construction.
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null)
                        throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                }
            }
        }
        reader.endObject()

        // Starting from -1 and clearing bits 0 through 5 gives ~0x3F only when all six strings
        // were read, so the !! casts below cannot fail.
        val instance = if (mask == 0x3F.inv()) {
            TaskResponsesEntity(
                data!!,
                uid!!,
                taskId!!,
                taskName!!,
                subscriber!!,
                userName!!,
            )
        } else {
            // Example: if only uid and taskId arrived, mask is ~6, leaving bits 0, 3, 4 and 5 set.
            // The constructor therefore gives data, taskName, subscriber and userName their
            // empty-string defaults and ignores the nulls passed for them.
            val ctor = constructorRef ?: TaskResponsesEntity::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorRef = it }
            // The trailing null fills the marker parameter that the defaults constructor signature
            // requires.
            ctor.newInstance(
                data,
                uid,
                taskId,
                taskName,
                subscriber,
                userName,
                mask,
                null,
            )
        }

        // Apply BaseEntity fields after construction
        if (isIdPresent) instance.id = id
        // A null here can only mean the key was missing, because an explicit null already threw;
        // in that case the instance keeps its own value.
        instance.lastUpdatedMs = lastUpdatedMs ?: instance.lastUpdatedMs

        return instance
    }

    override fun toJson(writer: JsonWriter, value_: TaskResponsesEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys and order mirror the options list, and all six strings are always written, so
        // output read back by fromJson takes the plain-constructor path.
        writer.name("data"); stringAdapter.toJson(writer, value_.data)
        writer.name("uid"); stringAdapter.toJson(writer, value_.uid)
        writer.name("taskId"); stringAdapter.toJson(writer, value_.taskId)
        writer.name("taskName"); stringAdapter.toJson(writer, value_.taskName)
        writer.name("subscriber"); stringAdapter.toJson(writer, value_.subscriber)
        writer.name("userName"); stringAdapter.toJson(writer, value_.userName)

        // BaseEntity fields
        writer.name("id"); nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs"); longAdapter.toJson(writer, value_.lastUpdatedMs)

        writer.endObject()
    }

    /**
     * 41 is only the initial capacity of the string builder.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TaskResponsesEntity").append(')')
    }
}
