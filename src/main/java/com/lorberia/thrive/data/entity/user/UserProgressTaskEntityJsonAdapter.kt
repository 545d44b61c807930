/*
 * Converts UserProgressTaskEntity to and from a JSON object with twelve named properties, handing
 * each value to a Moshi adapter that is resolved once when this adapter is built. fromJson reads
 * keys in any order and records in a bit mask which properties appeared. If all twelve were seen
 * it calls the primary constructor; otherwise it reflectively calls the Kotlin default-arguments
 * constructor so the entity's own defaults fill the gaps. That constructor is looked up on first
 * need and cached in a volatile field shared by all calls, while toJson writes every property in a
 * fixed order.
 */
package com.lorberia.thrive.data.entity.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class UserProgressTaskEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProgressTaskEntity>() {
    /**
     * The position of each name here is what selectName returns, so each when-branch number in
     * fromJson and each mask bit (1 shl index) must stay aligned with this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "journeyId",
            "journeySectionId",
            "durationMin",
            "rank",
            "title",
            "type",
            "journeySectionRank",
            "completedAt",
            "fromFav",
            "id",
            "lastUpdatedMs",
            "isFromGoals",
        )

    /**
     * One String adapter serves journeyId, journeySectionId, title and type; the trailing name
     * only labels this lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "journeyId",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "durationMin",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "journeySectionRank",
        )

    /**
     * This lookup runs during construction, so the Moshi instance must already be able to supply a
     * Date adapter.
     */
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(
            Date::class.java,
            emptySet(),
            "completedAt",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "fromFav",
        )

    /**
     * Unlike stringAdapter, this one accepts JSON null, so id is the only property that may be
     * read or written as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    @Volatile
    private var constructorRef: Constructor<UserProgressTaskEntity>? = null

    override fun fromJson(reader: JsonReader): UserProgressTaskEntity {
        var journeyId: String? = null
        var journeySectionId: String? = null
        var durationMin: Int? = null
        var rank: Int? = null
        var title: String? = null
        var type: String? = null
        var journeySectionRank: Long? = null
        var completedAt: Date? = null
        var fromFav: Boolean? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        var isFromGoals: Boolean? = null

        // A set bit tells the default-arguments constructor to use the default for that parameter,
        // and each property found clears its bit (index 0 → 1, index 11 → 2048). For example, if
        // only journeyId and title are present, the mask becomes -1 and ~1 and ~16 = 0xFFFFFFEE.
        var mask = -1
        reader.beginObject()
        // Primitive slots start at zero values so the reflective call never passes null for an
        // int, long or boolean parameter; wherever a mask bit is still set the constructor ignores
        // the placeholder.
        durationMin = 0
        rank = 0
        journeySectionRank = 0L
        fromFav = false
        lastUpdatedMs = 0L
        isFromGoals = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is still pending in the reader, so it is skipped before
                    // its value, which means unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // An explicit JSON null for any non-null property throws a JsonDataException
                    // naming the property and path; a key that appears twice keeps its last value.
                    journeyId =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("journeyId", "journeyId", reader)
                    mask = mask and (1.inv())
                    continue
                }
                1 -> {
                    journeySectionId =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("journeySectionId", "journeySectionId", reader)
                    mask = mask and (2.inv())
                    continue
                }
                2 -> {
                    durationMin =
                        intAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("durationMin", "durationMin", reader)
                    mask = mask and (4.inv())
                    continue
                }
                3 -> {
                    rank =
                        intAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("rank", "rank", reader)
                    mask = mask and (8.inv())
                    continue
                }
                4 -> {
                    title =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and (16.inv())
                    continue
                }
                5 -> {
                    type =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and (32.inv())
                    continue
                }
                6 -> {
                    journeySectionRank =
                        longAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull(
                            "journeySectionRank",
                            "journeySectionRank",
                            reader
                        )
                    mask = mask and (64.inv())
                    continue
                }
                7 -> {
                    completedAt =
                        dateAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("completedAt", "completedAt", reader)
                    mask = mask and (128.inv())
                    continue
                }
                8 -> {
                    fromFav =
                        booleanAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("fromFav", "fromFav", reader)
                    mask = mask and (256.inv())
                    continue
                }
                9 -> {
                    // A null is kept and still clears bit 512, so an explicit null overrides any
                    // default for id.
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and (512.inv())
                    continue
                }
                10 -> {
                    lastUpdatedMs =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lastUpdatedMs",
                            "lastUpdatedMs",
                            reader
                        )
                    mask = mask and (1024.inv())
                    continue
                }
                11 -> {
                    isFromGoals =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isFromGoals", "isFromGoals", reader)
                    mask = mask and (2048.inv())
                    continue
                }
                else -> {}
            }
        }
        reader.endObject()
        // 0xFFFFF000 is -1 with the low twelve bits cleared, which happens only when all twelve
        // keys were read; each branch then assigned a value, so the casts below cannot fail.
        if (mask == 0xFFFFF000.toInt()) {
            // Every property was present, so the primary constructor is used directly.
            return UserProgressTaskEntity(
                journeyId as String,
                journeySectionId as String,
                durationMin as Int,
                rank as Int,
                title as String,
                type as String,
                journeySectionRank as Long,
                completedAt as Date,
                fromFav as Boolean,
                id,
                lastUpdatedMs as Long,
                isFromGoals as Boolean,
            )
        }
        // Some properties were missing: the synthetic constructor fills in their defaults from the mask.
        val localConstructor: Constructor<UserProgressTaskEntity> =
            constructorRef ?: UserProgressTaskEntity::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Date::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // The arguments are the twelve values, then the mask, then null for the marker parameter
        // that only distinguishes this constructor's signature.
        return localConstructor.newInstance(
            journeyId,
            journeySectionId,
            durationMin,
            rank,
            title,
            type,
            journeySectionRank,
            completedAt,
            fromFav,
            id,
            lastUpdatedMs,
            isFromGoals,
            mask,
            null
        )
    }

    /**
     * Non-nullable by contract: a null value throws rather than being written as JSON null, and
     * nullSafe() is the way to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: UserProgressTaskEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("journeyId")
        stringAdapter.toJson(writer, value_.journeyId)
        writer.name("journeySectionId")
        stringAdapter.toJson(writer, value_.journeySectionId)
        writer.name("durationMin")
        intAdapter.toJson(writer, value_.durationMin)
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("journeySectionRank")
        longAdapter.toJson(writer, value_.journeySectionRank)
        writer.name("completedAt")
        dateAdapter.toJson(writer, value_.completedAt)
        writer.name("fromFav")
        booleanAdapter.toJson(writer, value_.fromFav)
        // id is written even when null, and whether the key then appears depends on the writer's
        // serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.name("isFromGoals")
        booleanAdapter.toJson(writer, value_.isFromGoals)

        writer.endObject()
    }

    /**
     * The capacity of 44 equals the length of the fixed text.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(UserProgressTaskEntity)") }
}
