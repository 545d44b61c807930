/*
 * Reads and writes GameSession as a JSON object with userRewards, id and streakCount keys, passing
 * the two maps to map adapters built from the Moshi instance for UserReward and UserStreak values.
 * fromJson records the keys it finds in a bit mask. With all three present it calls the
 * constructor directly; otherwise it passes the mask to a default-filling constructor looked up
 * once by reflection and cached. toJson emits the three keys in a fixed order.
 */
package com.lorberia.thrive.models.game

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class GameSessionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GameSession>() {
    /**
     * These indexes match the when branches in fromJson: 0 userRewards, 1 id, 2 streakCount.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("userRewards", "id", "streakCount")

    private val mutableMapOfStringUserRewardAdapter: JsonAdapter<MutableMap<String, UserReward>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                UserReward::class.java
            ),
            emptySet(),
            "userRewards",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val mutableMapOfStringUserStreakAdapter: JsonAdapter<MutableMap<String, UserStreak>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                UserStreak::class.java
            ),
            emptySet(),
            "streakCount",
        )

    /**
     * This is cached after the first read that lacks a key. Volatile lets other threads see it,
     * and concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GameSession>? = null

    override fun fromJson(reader: JsonReader): GameSession {
        var userRewards: MutableMap<String, UserReward>? = null
        var id: String? = null
        var streakCount: MutableMap<String, UserStreak>? = null
        // Bits 0, 1 and 2 track userRewards, id and streakCount, so clearing all three leaves -8.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    userRewards = mutableMapOfStringUserRewardAdapter.fromJson(reader)
                    // A map that is present but null is an error, while a missing key falls back
                    // through the mask to the empty-map default.
                    if (userRewards == null) throw Util.unexpectedNull(
                        "userRewards",
                        "userRewards",
                        reader
                    )
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    streakCount = mutableMapOfStringUserStreakAdapter.fromJson(reader)
                    // The same rule applies to streakCount: an explicit null throws, while an
                    // absent key later gets a new empty map.
                    if (streakCount == null) throw Util.unexpectedNull(
                        "streakCount",
                        "streakCount",
                        reader
                    )
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()

        // If every field was present, call the constructor directly.
        if (mask == -8) {
            // Both casts only drop nullability, because each map was assigned during this read and
            // its null case has already thrown.
            @Suppress("UNCHECKED_CAST")
            return GameSession(
                userRewards = userRewards as MutableMap<String, UserReward>,
                id = id,
                streakCount = streakCount as MutableMap<String, UserStreak>,
            )
        }

        // Otherwise, use the reflection-based path to respect unset defaults.
        val localConstructor = constructorRef ?: GameSession::class.java.getDeclaredConstructor(
            MutableMap::class.java,
            String::class.java,
            MutableMap::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }
        // Example: {"id":"s1"} leaves the mask at 0xFFFFFFFD (-3). Both map arguments arrive as
        // null here, but their set bits make the constructor replace them with new empty maps,
        // while id comes through as given.
        return localConstructor.newInstance(userRewards, id, streakCount, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: GameSession?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userRewards")
        mutableMapOfStringUserRewardAdapter.toJson(writer, value_.userRewards)
        writer.name("id")
        // A null id is written as null or left out depending on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("streakCount")
        mutableMapOfStringUserStreakAdapter.toJson(writer, value_.streakCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GameSession)"
}
