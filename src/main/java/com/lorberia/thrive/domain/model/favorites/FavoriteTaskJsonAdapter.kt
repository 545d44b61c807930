/*
 * Converts FavoriteTask to and from JSON with Moshi. fromJson walks the object's names through an
 * index table and rejects explicit nulls for non-nullable fields. It also records which of the
 * nine fields appeared by clearing bits in a mask. If every field appeared, the public constructor
 * is called; otherwise a reflective defaults constructor, looked up once and cached, fills the
 * missing fields from the class defaults. toJson writes each property in one fixed order.
 */
package com.lorberia.thrive.domain.model.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FavoriteTaskJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteTask>() {
    /**
     * Set after the first object that lacks a field; volatile so other threads see the cached
     * lookup, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FavoriteTask>? = null

    /**
     * selectName returns indices 0 to 8 in this order, and both the when branches and the mask
     * bits rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("taskId", "journeyId",
            "journeySectionId", "journeySectionRank", "journeyTitle", "title", "type", "meditationDay",
            "favoriteVariantUri")

    /**
     * Shared by all six non-null String fields; the name argument only labels the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "taskId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "journeySectionRank")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "meditationDay")

    /**
     * Its result is stored unchecked, so a JSON null leaves favoriteVariantUri null instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "favoriteVariantUri")

    public override fun fromJson(reader: JsonReader): FavoriteTask {
        var taskId: String? = null
        var journeyId: String? = null
        var journeySectionId: String? = null
        // The placeholders 0 and 0L are never kept: if the name is absent, its mask bit stays set
        // and the defaults constructor substitutes -1.
        var journeySectionRank: Int? = 0
        var journeyTitle: String? = null
        var title: String? = null
        var type: String? = null
        var meditationDay: Long? = 0L
        var favoriteVariantUri: String? = null
        // Bit i stays 1 until the field at options index i is read; -1 starts with all 32 bits
        // set, and bits 9 and up are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned on the next name.
                    reader.skipValue()
                }

                0 -> {
                    // A name present with a null value is an error, unlike an absent name, which
                    // falls back to the default.
                    taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId",
                            reader)
                    // Clears bit 0; for example, after reading only taskId, mask0 is -2.
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    journeyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyId",
                            "journeyId", reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    journeySectionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeySectionId", "journeySectionId",
                            reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    journeySectionRank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeySectionRank", "journeySectionRank",
                            reader)
                    mask0 = mask0 and (8.inv())
                }

                4 -> {
                    journeyTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyTitle",
                            "journeyTitle", reader)
                    mask0 = mask0 and (16.inv())
                }

                5 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                    mask0 = mask0 and (32.inv())
                }

                6 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    mask0 = mask0 and (64.inv())
                }

                7 -> {
                    meditationDay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meditationDay",
                            "meditationDay", reader)
                    mask0 = mask0 and (128.inv())
                }

                8 -> {
                    // With no null check and a class default of null, an absent name and an
                    // explicit null give the same result.
                    favoriteVariantUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 has only bits 0 to 8 cleared, meaning all nine names were read; any missing
        // name leaves its bit set and sends control to the reflective path.
        if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FavoriteTask(
                    taskId = taskId as String,
                    journeyId = journeyId as String,
                    journeySectionId = journeySectionId as String,
                    journeySectionRank = journeySectionRank as Int,
                    journeyTitle = journeyTitle as String,
                    title = title as String,
                    type = type as String,
                    meditationDay = meditationDay as Long,
                    favoriteVariantUri = favoriteVariantUri
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FavoriteTask> = this.constructorRef ?:
                FavoriteTask::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments are the nine values, then mask0, whose set bits make the constructor
            // ignore the passed value and use the default, then a null marker. Example: JSON
            // holding only taskId gives mask0 -2, so journeyId becomes empty and meditationDay
            // becomes -1.
            return localConstructor.newInstance(
                    taskId,
                    journeyId,
                    journeySectionId,
                    journeySectionRank,
                    journeyTitle,
                    title,
                    type,
                    meditationDay,
                    favoriteVariantUri,
                    mask0,
                    null
            )
        }
    }

    /**
     * Names are written in a fixed order; whether a null favoriteVariantUri appears in the output
     * depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: FavoriteTask?) {
        // Null input is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taskId")
        stringAdapter.toJson(writer, value_.taskId)
        writer.name("journeyId")
        stringAdapter.toJson(writer, value_.journeyId)
        writer.name("journeySectionId")
        stringAdapter.toJson(writer, value_.journeySectionId)
        writer.name("journeySectionRank")
        intAdapter.toJson(writer, value_.journeySectionRank)
        writer.name("journeyTitle")
        stringAdapter.toJson(writer, value_.journeyTitle)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("meditationDay")
        longAdapter.toJson(writer, value_.meditationDay)
        writer.name("favoriteVariantUri")
        nullableStringAdapter.toJson(writer, value_.favoriteVariantUri)
        writer.endObject()
    }

    /**
     * A capacity of 34 exactly fits the 34-character result.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FavoriteTask").append(')')
    }
}
