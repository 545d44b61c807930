/*
 * Converts UserJourneyEntity objects to and from JSON objects with nineteen named keys, using
 * Moshi. Reading walks the object once. It decodes each recognised key with one of five shared
 * value adapters, clears that key's bit in an int mask and skips unknown keys. When every key was
 * seen it calls the constructor directly; otherwise it calls the entity's default-argument
 * constructor by reflection and passes the mask so absent parameters take their defaults, caching
 * that constructor after the first lookup. Writing emits all nineteen keys in a fixed order.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The given Moshi instance is used only while fields initialise, to obtain the value adapters
 * below, and is not kept afterwards.
 */
class UserJourneyEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserJourneyEntity>() {

    /**
     * A name's position here is both the index selectName returns in fromJson and the mask bit
     * that branch clears, so reordering or inserting a name means renumbering the when branches
     * and the bit shifts together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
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
        "isLinearJourney"
    )

    /**
     * Shared by every String field that must not be null; the name argument only labels this
     * lookup and does not limit which keys use the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "activeJourneySectionId")

    /**
     * Shared by all five Long fields; the primitive type is requested to match the primitive long
     * parameters the constructors take.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "activeJourneySectionRank")

    /**
     * Used for id alone, which is the only field whose branch accepts a JSON null instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Built from a parameterized List<String> type so each element is decoded as a String; shared
     * by tasksCompleted and subscribers.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "tasksCompleted"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isLinearJourney")

    /**
     * Filled by whichever thread first needs the reflective path; volatile makes the stored
     * constructor visible to other threads. Two threads racing here may both look it up, and each
     * stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserJourneyEntity>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): UserJourneyEntity {
        // These are the values passed to the reflective constructor for absent keys. Longs start
        // at 0L and the Boolean at false rather than null, because Constructor.newInstance cannot
        // unbox null into a primitive parameter; the mask tells the constructor which of these to
        // replace with its defaults.
        var activeJourneySectionId: String? = null
        var activeJourneySectionRank: Long? = 0L
        var journeyId: String? = null
        var lastCompletedOnOffset: Long? = 0L
        var lastVisited: Long? = 0L
        var uid: String? = null
        var id: String? = null
        var createdAtMs: Long? = 0L
        var tasksCompleted: List<String>? = null
        var type: String? = null
        var version: String? = null
        var title: String? = null
        var description: String? = null
        var imageId: String? = null
        var interval: String? = null
        var subscribers: List<String>? = null
        var activePreferences: String? = null
        var lastUpdatedMs: Long? = 0L
        var isLinearJourney: Boolean? = false
        // Each bit stays set while its field is absent, so the constructor's defaults apply to it
        var mask0 = -1

        // beginObject rejects anything but a JSON object, so a top-level array, string or null
        // fails here before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns a name's index in options, or -1 for any other name, whose value
            // skipValue consumes so the reader lands on the next name. A key repeated in the input
            // is decoded again and the later value wins; its bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    activeJourneySectionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activeJourneySectionId", "activeJourneySectionId", reader)
                    // Example: if this is the first key read, mask0 goes from -1 (all 32 bits set)
                    // to -2, with only bit 0 cleared.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    activeJourneySectionRank = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activeJourneySectionRank", "activeJourneySectionRank", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    journeyId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("journeyId", "journeyId", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    lastCompletedOnOffset = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastCompletedOnOffset", "lastCompletedOnOffset", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    lastVisited = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastVisited", "lastVisited", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    uid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    // An explicit JSON null still clears bit 6, so it yields id = null rather than
                    // the constructor's default; only a missing id key gets the default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    createdAtMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    // A JSON null list throws, while an empty array is accepted and clears the bit
                    // like any other value.
                    tasksCompleted = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tasksCompleted", "tasksCompleted", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    version = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    imageId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageId", "imageId", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    interval = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("interval", "interval", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    subscribers = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscribers", "subscribers", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    activePreferences = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activePreferences", "activePreferences", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    isLinearJourney = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLinearJourney", "isLinearJourney", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        // Consumes the closing brace; reached only after hasNext reports no more names.
        reader.endObject()
        // All 19 fields were present
        if (mask0 == 0xfff80000.toInt()) {
            // Bits 0 to 18 are all clear here, and every branch except id either stored a non-null
            // value or threw, so none of these casts or !! can fail and no reflection is needed.
            return UserJourneyEntity(
                activeJourneySectionId = activeJourneySectionId as String,
                activeJourneySectionRank = activeJourneySectionRank!!,
                journeyId = journeyId as String,
                lastCompletedOnOffset = lastCompletedOnOffset!!,
                lastVisited = lastVisited!!,
                uid = uid as String,
                id = id,
                createdAtMs = createdAtMs!!,
                tasksCompleted = tasksCompleted as List<String>,
                type = type as String,
                version = version as String,
                title = title as String,
                description = description as String,
                imageId = imageId as String,
                interval = interval as String,
                subscribers = subscribers as List<String>,
                activePreferences = activePreferences as String,
                lastUpdatedMs = lastUpdatedMs!!,
                isLinearJourney = isLinearJourney!!
            )
        }
        // Reached when at least one key was missing. Example: input lacking only id leaves bit 6
        // set, so mask0 is 0xfff80040, not 0xfff80000. The parameter list is the entity's nineteen
        // parameter types followed by the int mask and a marker type, the shape of Kotlin's
        // default-argument constructor.
        val localConstructor: Constructor<UserJourneyEntity> = this.constructorRef
            ?: UserJourneyEntity::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 tells the constructor which parameters to replace with defaults. The trailing null
        // fills the marker parameter, which carries no value.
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
            null
        )
    }

    /**
     * Every property is written, in the same order as options. When id is null, whether its key
     * appears depends on the writer's serializeNulls setting; output without it reads back through
     * the reflective path with id defaulted.
     */
    override fun toJson(writer: JsonWriter, value_: UserJourneyEntity?) {
        // Null is rejected rather than written as JSON null; a nullSafe() wrapper handles null
        // before this method runs.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Each name written here must match its entry in options exactly, or fromJson would skip
        // it and fall back to that field's default.
        writer.name("activeJourneySectionId"); stringAdapter.toJson(writer, value_.activeJourneySectionId)
        writer.name("activeJourneySectionRank"); longAdapter.toJson(writer, value_.activeJourneySectionRank)
        writer.name("journeyId"); stringAdapter.toJson(writer, value_.journeyId)
        writer.name("lastCompletedOnOffset"); longAdapter.toJson(writer, value_.lastCompletedOnOffset)
        writer.name("lastVisited"); longAdapter.toJson(writer, value_.lastVisited)
        writer.name("uid"); stringAdapter.toJson(writer, value_.uid)
        writer.name("id"); nullableStringAdapter.toJson(writer, value_.id)
        writer.name("createdAtMs"); longAdapter.toJson(writer, value_.createdAtMs)
        writer.name("tasksCompleted"); listOfStringAdapter.toJson(writer, value_.tasksCompleted)
        writer.name("type"); stringAdapter.toJson(writer, value_.type)
        writer.name("version"); stringAdapter.toJson(writer, value_.version)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("description"); stringAdapter.toJson(writer, value_.description)
        writer.name("imageId"); stringAdapter.toJson(writer, value_.imageId)
        writer.name("interval"); stringAdapter.toJson(writer, value_.interval)
        writer.name("subscribers"); listOfStringAdapter.toJson(writer, value_.subscribers)
        writer.name("activePreferences"); stringAdapter.toJson(writer, value_.activePreferences)
        writer.name("lastUpdatedMs"); longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.name("isLinearJourney"); booleanAdapter.toJson(writer, value_.isLinearJourney)
        writer.endObject()
    }

    /**
     * The capacity of 39 equals the length of the fixed text appended, so the builder never has to
     * grow.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(UserJourneyEntity)")
        }
}
