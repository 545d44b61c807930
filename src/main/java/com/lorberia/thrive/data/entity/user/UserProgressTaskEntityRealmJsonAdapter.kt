/*
 * Reads and writes UserProgressTaskEntityRealm as a JSON object with twelve keys; completedAt is
 * carried as a plain Long number rather than a Date. While parsing, each recognised key clears one
 * bit of an int mask. A fully cleared low part selects the primary constructor, and any other mask
 * is forwarded to the default-arguments constructor, which substitutes the class's defaults for
 * the missing properties. That constructor is found by reflection once and kept in a volatile
 * field for later calls, and serialization emits all twelve keys in declaration order.
 */
package com.lorberia.thrive.data.entity.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProgressTaskEntityRealmJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProgressTaskEntityRealm>() {
    /**
     * selectName returns the index into this list, and that index doubles as the when-branch
     * number and the mask bit position, so reordering must be mirrored in fromJson.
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

    /**
     * Shared by journeySectionRank, completedAt and lastUpdatedMs; the name argument only labels
     * the lookup.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "journeySectionRank",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "fromFav",
        )

    /**
     * The only adapter here that tolerates JSON null, matching the nullable id parameter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Filled on the first parse that misses a key; concurrent first calls may each perform the
     * lookup, and every later call reuses the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserProgressTaskEntityRealm>? = null

    override fun fromJson(reader: JsonReader): UserProgressTaskEntityRealm {
        var journeyId: String? = null
        var journeySectionId: String? = null
        var durationMin: Int? = null
        var rank: Int? = null
        var title: String? = null
        var type: String? = null
        var journeySectionRank: Long? = null
        var completedAt: Long? = null
        var fromFav: Boolean? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        var isFromGoals: Boolean? = null

        // Starts with every bit set, meaning "use the default" for all parameters. Example: a
        // payload with every key except fromFav leaves bit 256 set, so the mask ends as 0xFFFFF100
        // and only fromFav takes its default.
        var mask = -1
        reader.beginObject()
        // These zero placeholders keep primitive arguments non-null for newInstance; completedAt
        // needs one here because it is a primitive long in this class.
        durationMin = 0
        rank = 0
        journeySectionRank = 0L
        completedAt = 0L
        fromFav = false
        lastUpdatedMs = 0L
        isFromGoals = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped: the unmatched name must be consumed before its
                    // value can be skipped.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                // A JSON null for a non-null property fails immediately through
                // Util.unexpectedNull, and a repeated key overwrites the earlier value.
                0 -> {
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
                    // Read as a number through the same Long adapter as the other long fields, so
                    // a string or date text here fails in that adapter.
                    completedAt =
                        longAdapter.fromJson(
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
                    // An explicit null is accepted and still clears bit 512, so the constructor
                    // uses null rather than the default for id.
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
        // Equal only when all twelve low bits were cleared, so every local holds a parsed value
        // and the non-null casts are sound.
        if (mask == 0xFFFFF000.toInt()) {
            // Every property was present, so the primary constructor is used directly.
            return UserProgressTaskEntityRealm(
                journeyId as String,
                journeySectionId as String,
                durationMin as Int,
                rank as Int,
                title as String,
                type as String,
                journeySectionRank as Long,
                completedAt as Long,
                fromFav as Boolean,
                id,
                lastUpdatedMs as Long,
                isFromGoals as Boolean,
            )
        }
        // Some properties were missing: the synthetic constructor fills in their defaults from the mask.
        val localConstructor: Constructor<UserProgressTaskEntityRealm> =
            constructorRef ?: UserProgressTaskEntityRealm::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and the final
        // null fills the marker slot that exists only to make this signature distinct.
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
     * Throws on a null value instead of writing JSON null; callers needing nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UserProgressTaskEntityRealm?) {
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
        longAdapter.toJson(writer, value_.completedAt)
        writer.name("fromFav")
        booleanAdapter.toJson(writer, value_.fromFav)
        // A null id is passed to the writer, and the writer's serializeNulls setting decides
        // whether the key is emitted.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.name("isFromGoals")
        booleanAdapter.toJson(writer, value_.isFromGoals)

        writer.endObject()
    }

    /**
     * The buffer size of 49 matches the length of the fixed text.
     */
    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(UserProgressTaskEntityRealm)") }
}
