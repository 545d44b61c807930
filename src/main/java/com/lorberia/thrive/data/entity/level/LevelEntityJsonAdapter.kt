/*
 * Converts LevelEntity to and from JSON with Moshi. fromJson matches each key by its index in a
 * fixed option list and fills locals. It records in a bit mask which of the seven constructor
 * fields were present, then builds the entity through either the plain constructor or Kotlin's
 * defaults constructor, which is found by reflection and cached. The id and lastUpdatedMs keys are
 * not constructor parameters, so they are assigned onto the built instance afterwards. toJson
 * writes all nine keys in the same order as the option list.
 */
package com.lorberia.thrive.data.entity.level

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.game.RewardType
import java.lang.reflect.Constructor

class LevelEntityJsonAdapter(moshi: Moshi) : JsonAdapter<LevelEntity>() {
    private val intAdapter: JsonAdapter<Int>
    private val longAdapter: JsonAdapter<Long>
    private val nullableRewardTypeAdapter: JsonAdapter<RewardType?>
    private val nullableStringAdapter: JsonAdapter<String?>
    /**
     * Order matters: selectName returns the index in this list, and the when branches in fromJson
     * match on that index, so inserting or reordering a name shifts every branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "number",
            "title",
            "targetRewardType",
            "targetRewardURI",
            "createdAtMs",
            "rangeMin",
            "rangeMax",
            "id",
            "lastUpdatedMs",
        )

    /**
     * Holds the reflective defaults constructor, looked up on the first partial read and reused
     * afterwards; it is volatile so other threads see the cached reference.
     */
    @Volatile
    private var constructorRef: Constructor<LevelEntity>? = null

    init {
        intAdapter =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "number")
        nullableStringAdapter =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "title")
        nullableRewardTypeAdapter =
            moshi.adapter(RewardType::class.java, emptySet<Annotation>(), "targetRewardType")
        longAdapter =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "createdAtMs")
    }

    override fun fromJson(reader: JsonReader): LevelEntity {
        var number = 0
        var title: String? = null
        var targetRewardType: RewardType? = null
        var targetRewardURI: String? = null
        var createdAtMs = 0L
        var rangeMin = 0L
        var rangeMax = 0L
        var id: String? = null
        var lastUpdatedMs: Long? = null

        // Each bit still set marks a constructor parameter that was absent from the JSON
        var mask = -1
        // Distinguishes an explicit JSON null id from an absent one: only a present key overwrites
        // the instance's id.
        var hasId = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Each field branch clears its own bit, e.g. number clears bit 0 (value 1) and
                // rangeMax clears bit 6 (value 64); non-null fields throw on JSON null instead of
                // keeping the default.
                0 -> { number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader); mask = mask and 1.inv() }
                1 -> { title = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { targetRewardType = nullableRewardTypeAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { targetRewardURI = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { createdAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader); mask = mask and 16.inv() }
                5 -> { rangeMin = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rangeMin", "rangeMin", reader); mask = mask and 32.inv() }
                6 -> { rangeMax = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rangeMax", "rangeMax", reader); mask = mask and 64.inv() }
                // No mask bit here, since id and lastUpdatedMs are set after construction.
                7 -> { id = nullableStringAdapter.fromJson(reader); hasId = true }
                8 -> { lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader) }
                else -> { /* ignore */ }
            }
        }
        reader.endObject()

        // All seven parameters present: call the constructor directly, else use the defaults constructor
        val instance = if (mask == -128) {
            // With all seven keys present, the mask is -1 with bits 0 to 6 cleared, which is -128,
            // so the regular constructor is used.
            LevelEntity(
                number, title, targetRewardType, targetRewardURI, createdAtMs, rangeMin, rangeMax
            )
        } else {
            // The synthetic constructor takes the mask and a marker, and each set bit makes Kotlin
            // use that parameter's declared default; e.g. JSON with only number and title gives
            // mask -4, so the other five parameters take their defaults and the locals passed for
            // them are ignored.
            val c = constructorRef ?: LevelEntity::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,      // number
                String::class.java,                 // title
                RewardType::class.java,             // targetRewardType
                String::class.java,                 // targetRewardURI
                java.lang.Long.TYPE,                // createdAtMs
                java.lang.Long.TYPE,                // rangeMin
                java.lang.Long.TYPE,                // rangeMax
                Integer.TYPE,                       // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER     // DefaultConstructorMarker
            ).also { constructorRef = it }
            c.newInstance(number, title, targetRewardType, targetRewardURI, createdAtMs, rangeMin, rangeMax, mask, null)
        }

        if (hasId) instance.id = id
        // A missing lastUpdatedMs keeps whatever the constructed instance already holds; a JSON
        // null never reaches here because branch 8 throws on it.
        instance.lastUpdatedMs = lastUpdatedMs ?: instance.lastUpdatedMs
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: LevelEntity?) {
        // Only non-null values are accepted; nullable writes need nullSafe(), as the message says.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("number");         intAdapter.toJson(writer, value_.number)
        writer.name("title");          nullableStringAdapter.toJson(writer, value_.title)
        writer.name("targetRewardType"); nullableRewardTypeAdapter.toJson(writer, value_.targetRewardType)
        writer.name("targetRewardURI"); nullableStringAdapter.toJson(writer, value_.targetRewardURI)
        writer.name("createdAtMs");    longAdapter.toJson(writer, value_.createdAtMs)
        writer.name("rangeMin");       longAdapter.toJson(writer, value_.rangeMin)
        writer.name("rangeMax");       longAdapter.toJson(writer, value_.rangeMax)
        writer.name("id");             nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs");  longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * The capacity of 33 equals the length of the built string.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LevelEntity").append(')')
    }
}
