/*
 * Reads and writes UserProgressMetaDataEntity as a JSON object with six named fields, handing each
 * value to an adapter taken from the given Moshi instance. fromJson matches names by their
 * position in options and clears one mask bit per field read. When all six fields were read, it
 * calls the primary constructor. Otherwise it uses the cached defaults constructor, so missing
 * fields take their Kotlin defaults. toJson writes all six fields in a fixed order.
 */
package com.lorberia.thrive.data.entity.user

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProgressMetaDataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProgressMetaDataEntity>() {
    /**
     * Each name's index is the branch number selectName returns in fromJson, so reordering this
     * list changes which property a value fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uid",
        "dayCompletionMap",
        "startDate",
        "totalMeditationMinutes",
        "id",
        "lastUpdatedMs",
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "uid",
    )

    /**
     * The inner value type is boxed Float because generic map values are objects; Map and
     * MutableMap are the same java.util.Map at runtime.
     */
    private val mapOfStringMapOfStringFloatAdapter =
        moshi.adapter<Map<String, Map<String, Float>>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Types.newParameterizedType(MutableMap::class.java, String::class.java, Float::class.javaObjectType),
            ),
            emptySet(),
            "dayCompletionMap",
        )

    private val timestampAdapter = moshi.adapter<Timestamp>(
        Timestamp::class.java,
        emptySet(),
        "startDate"
    )

    private val longAdapter = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "totalMeditationMinutes"
    )

    /**
     * Unlike the uid branch, fromJson stores a JSON null read through this adapter instead of
     * rejecting it, because id is nullable.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Volatile makes a constructor found on one thread visible to others; a concurrent first call
     * just repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserProgressMetaDataEntity>? = null

    override fun fromJson(reader: JsonReader): UserProgressMetaDataEntity {
        var uid: String? = null
        var dayCompletionMap: Map<String, Map<String, Float>>? = null
        var startDate: Timestamp? = null
        // These starting values only matter when the field is absent, and then the mask makes the
        // constructor apply its own default anyway.
        var totalMeditationMinutes: Long? = 0L
        var id: String? = null
        var lastUpdatedMs: Long? = 0L
        // each cleared bit marks a property that was read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is skipped along with its value, so extra JSON keys are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    uid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)
                    // Bit 0 stands for uid; bits 1 to 5 follow the constructor parameter order.
                    mask = mask and 1.inv()
                }

                1 -> {
                    dayCompletionMap = mapOfStringMapOfStringFloatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dayCompletionMap", "dayCompletionMap", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    startDate = timestampAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    totalMeditationMinutes = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalMeditationMinutes", "totalMeditationMinutes", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, which means every field was read, so each
        // non-null local was either assigned or the read threw. If only uid arrived, mask is -2
        // and the defaults path runs.
        if (mask == -64) {
            return UserProgressMetaDataEntity(
                uid = uid as String,
                dayCompletionMap = dayCompletionMap as Map<String, Map<String, Float>>,
                startDate = startDate as Timestamp,
                totalMeditationMinutes = totalMeditationMinutes ?: 0,
                id = id,
                lastUpdatedMs = lastUpdatedMs ?: 0
            )
        }
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            // The signature is the six properties with primitive longs, followed by an Int bitmask
            // and the default-constructor marker that Kotlin adds for constructors with default
            // arguments.
            localConstructor = UserProgressMetaDataEntity::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    MutableMap::class.java,
                    Timestamp::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { this.constructorRef = it }
        }

        // Each bit still set in mask marks an unread field that takes its declared default. For
        // example, JSON without startDate leaves bit 2 set, so startDate becomes Timestamp(Date())
        // at construction.
        return localConstructor.newInstance(
            uid,
            dayCompletionMap,
            startDate,
            totalMeditationMinutes,
            id,
            lastUpdatedMs,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserProgressMetaDataEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("dayCompletionMap")
        mapOfStringMapOfStringFloatAdapter.toJson(writer, value_.dayCompletionMap)
        writer.name("startDate")
        timestampAdapter.toJson(writer, value_.startDate)
        writer.name("totalMeditationMinutes")
        longAdapter.toJson(writer, value_.totalMeditationMinutes)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("UserProgressMetaDataEntity").append(')')
    }
}
