/*
 * Converts between JSON objects and UserJourneyEntityRealm through Moshi, reading and writing the
 * same 19 names. fromJson matches each name against the options table, decodes its value with one
 * of five shared adapters, and clears that name's bit in a mask; names not in the table are
 * skipped. When the object ends, a mask with all 19 bits cleared sends the values straight to the
 * constructor. Any missing name instead routes through Kotlin's defaults constructor, which is
 * looked up by reflection once and cached in constructorRef. toJson writes every property in the
 * options order and refuses a null entity.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmList
import java.lang.reflect.Constructor

/**
 * The nested adapters are resolved from the given Moshi once, here, and reused for every read and
 * write; apart from the cached constructor, the adapter keeps no per-call state.
 */
class UserJourneyEntityRealmJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserJourneyEntityRealm>() {

    /**
     * selectName returns a name's position in this list, and fromJson's when branches and mask
     * bits use the same positions (for example "uid" is 5 and clears bit 5), so reordering or
     * inserting a name means renumbering both.
     */
    private val options = JsonReader.Options.of(
        "activeJourneySectionId",
        "activeJourneySectionRank",
        "journeyId",
        "lastCompletedOnOffset",
        "lastVisited",
        "uid",
        "id",
        "createdAtMs",
        "tasksCompleted",
        "type",
        "version",
        "title",
        "description",
        "imageId",
        "interval",
        "subscribers",
        "activePreferences",
        "lastUpdatedMs",
        "isLinearJourney",
    )
    /**
     * Shared by all ten required string properties, not only the one named in the call.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, setOf(), "activeJourneySectionId")
    /**
     * Shared by all five Long properties.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, setOf(), "activeJourneySectionRank")
    /**
     * Used only for id, the one property whose JSON null fromJson accepts.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "id")
    /**
     * One adapter serves both tasksCompleted and subscribers; the Moshi passed in must be able to
     * supply an adapter for RealmList<String>, or this lookup throws while the adapter is being
     * built.
     */
    private val realmListOfStringAdapter: JsonAdapter<RealmList<String>> = moshi.adapter(
        Types.newParameterizedType(
            RealmList::class.java,
            String::class.java,
        ),
        setOf(),
        "tasksCompleted",
    )
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, setOf(), "isLinearJourney")

    /**
     * Holds the defaults constructor after its first reflective lookup; volatile so that other
     * threads see it once written, while concurrent first calls may each perform the lookup, with
     * the last write kept.
     */
    @Volatile
    private var constructorRef: Constructor<UserJourneyEntityRealm>? = null

    /**
     * Locals start as null or zero placeholders, and a placeholder reaches a constructor only
     * while its mask bit is still set, which tells the defaults constructor to use the default
     * instead; a duplicate name simply overwrites the earlier value, its bit already cleared.
     */
    override fun fromJson(reader: JsonReader): UserJourneyEntityRealm {
        var activeJourneySectionId: String? = null
        var activeJourneySectionRank: Long = 0L
        var journeyId: String? = null
        var lastCompletedOnOffset = 0L
        var lastVisited: Long = 0L
        var uid: String? = null
        var id: String? = null
        var createdAtMs: Long = 0L
        var tasksCompleted: RealmList<String>? = null
        var type: String? = null
        var version: String? = null
        var title: String? = null
        var description: String? = null
        var imageId: String? = null
        var interval: String? = null
        var subscribers: RealmList<String>? = null
        var activePreferences: String? = null
        var lastUpdatedMs = 0L
        var isLinearJourney: Boolean = false
        reader.beginObject()
        // -1 has all 32 bits set, and each branch clears bit i for option i, so any bit from 0 to
        // 18 that is still set marks a name the JSON lacked.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName comes before skipValue so that the unknown member's whole value,
                    // including any nested object or array, is consumed.
                    reader.skipValue()
                }

                0 -> {
                    // For required properties a JSON null reaching the Elvis raises
                    // Util.unexpectedNull, whose JsonDataException names the property and the
                    // reader's path.
                    activeJourneySectionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "activeJourneySectionId",
                            "activeJourneySectionId",
                            reader,
                        )
                    // 1.shl(0).inv() has every bit set except bit 0, so the and clears only this
                    // property's flag.
                    mask0 = mask0 and 1.shl(0).inv()
                }

                1 -> {
                    activeJourneySectionRank = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "activeJourneySectionRank",
                            "activeJourneySectionRank",
                            reader,
                        )
                    mask0 = mask0 and 1.shl(1).inv()
                }

                2 -> {
                    journeyId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("journeyId", "journeyId", reader)
                    mask0 = mask0 and 1.shl(2).inv()
                }

                3 -> {
                    lastCompletedOnOffset = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastCompletedOnOffset",
                            "lastCompletedOnOffset",
                            reader,
                        )
                    mask0 = mask0 and 1.shl(3).inv()
                }

                4 -> {
                    lastVisited = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastVisited", "lastVisited", reader)
                    mask0 = mask0 and 1.shl(4).inv()
                }

                5 -> {
                    uid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask0 = mask0 and 1.shl(5).inv()
                }

                6 -> {
                    // There is no null check here: an explicit JSON null still clears bit 6 and
                    // passes null on, while an absent id leaves bit 6 set, so the defaults
                    // constructor applies id's default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.shl(6).inv()
                }

                7 -> {
                    createdAtMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    mask0 = mask0 and 1.shl(7).inv()
                }

                8 -> {
                    // A JSON null list is rejected just like a null required string.
                    tasksCompleted = realmListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "tasksCompleted",
                            "tasksCompleted",
                            reader,
                        )
                    mask0 = mask0 and 1.shl(8).inv()
                }

                9 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 1.shl(9).inv()
                }

                10 -> {
                    version = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and 1.shl(10).inv()
                }

                11 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 1.shl(11).inv()
                }

                12 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 1.shl(12).inv()
                }

                13 -> {
                    imageId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageId", "imageId", reader)
                    mask0 = mask0 and 1.shl(13).inv()
                }

                14 -> {
                    interval = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("interval", "interval", reader)
                    mask0 = mask0 and 1.shl(14).inv()
                }

                15 -> {
                    subscribers = realmListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "subscribers",
                            "subscribers",
                            reader,
                        )
                    mask0 = mask0 and 1.shl(15).inv()
                }

                16 -> {
                    activePreferences = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "activePreferences",
                            "activePreferences",
                            reader,
                        )
                    mask0 = mask0 and 1.shl(16).inv()
                }

                17 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastUpdatedMs",
                            "lastUpdatedMs",
                            reader,
                        )
                    mask0 = mask0 and 1.shl(17).inv()
                }

                18 -> {
                    isLinearJourney = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isLinearJourney",
                            "isLinearJourney",
                            reader,
                        )
                    // Bit 18 is the highest bit in use; the mask check below expects bits 19 and
                    // up to stay set, so adding a property means changing that constant too.
                    mask0 = mask0 and 1.shl(18).inv()
                }
            }
        }
        reader.endObject()
        // 0xfff80000 has bits 19-31 set and bits 0-18 clear, so equality holds only when all 19
        // names appeared, which is also why the casts below cannot fail; lacking only "uid" leaves
        // 0xfff80020 and takes the reflective branch.
        if (mask0 == 0xfff80000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return UserJourneyEntityRealm(
                activeJourneySectionId = activeJourneySectionId as String,
                activeJourneySectionRank = activeJourneySectionRank,
                journeyId = journeyId as String,
                lastCompletedOnOffset = lastCompletedOnOffset,
                lastVisited = lastVisited,
                uid = uid as String,
                id = id,
                createdAtMs = createdAtMs,
                tasksCompleted = tasksCompleted as RealmList<String>,
                type = type as String,
                version = version as String,
                title = title as String,
                description = description as String,
                imageId = imageId as String,
                interval = interval as String,
                subscribers = subscribers as RealmList<String>,
                activePreferences = activePreferences as String,
                lastUpdatedMs = lastUpdatedMs,
                isLinearJourney = isLinearJourney,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: UserJourneyEntityRealm::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                RealmList::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                RealmList::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Arguments must follow the getDeclaredConstructor order exactly: the 19 properties,
            // then the mask, then null for the marker slot, with primitives boxed for the
            // reflective call. Changing the entity's constructor means editing both lists.
            return localConstructor.newInstance(
                activeJourneySectionId,
                activeJourneySectionRank,
                journeyId,
                lastCompletedOnOffset,
                lastVisited,
                uid,
                id,
                createdAtMs,
                tasksCompleted,
                type,
                version,
                title,
                description,
                imageId,
                interval,
                subscribers,
                activePreferences,
                lastUpdatedMs,
                isLinearJourney,
                mask0,
                /* DefaultConstructorMarker = */ null,
            )
        }
    }

    /**
     * Writes all 19 names in the options order, with id the only one written through the nullable
     * adapter; callers needing null output must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserJourneyEntityRealm?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("activeJourneySectionId")
        stringAdapter.toJson(writer, value.activeJourneySectionId)
        writer.name("activeJourneySectionRank")
        longAdapter.toJson(writer, value.activeJourneySectionRank)
        writer.name("journeyId")
        stringAdapter.toJson(writer, value.journeyId)
        writer.name("lastCompletedOnOffset")
        longAdapter.toJson(writer, value.lastCompletedOnOffset)
        writer.name("lastVisited")
        longAdapter.toJson(writer, value.lastVisited)
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        // With a writer whose serializeNulls is off, a null id drops this name entirely, so
        // reading that output back leaves bit 6 set and uses id's default.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value.createdAtMs)
        writer.name("tasksCompleted")
        realmListOfStringAdapter.toJson(writer, value.tasksCompleted)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("imageId")
        stringAdapter.toJson(writer, value.imageId)
        writer.name("interval")
        stringAdapter.toJson(writer, value.interval)
        writer.name("subscribers")
        realmListOfStringAdapter.toJson(writer, value.subscribers)
        writer.name("activePreferences")
        stringAdapter.toJson(writer, value.activePreferences)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)
        writer.name("isLinearJourney")
        booleanAdapter.toJson(writer, value.isLinearJourney)
        writer.endObject()
    }

    /**
     * Capacity 44 is exactly the length of the built text: 21 characters of prefix, 22 of class
     * name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UserJourneyEntityRealm").append(')')
    }
}
