/*
 * Converts JourneysEntity to and from JSON objects with Moshi. fromJson matches each key against a
 * fixed name table and reads the value with a delegate adapter for its type. It rejects null for
 * every field except id, and it records in a bit mask which of the nineteen constructor fields
 * appeared. When all of them appeared it calls the ordinary constructor; otherwise it calls
 * Kotlin's default-arguments constructor through reflection, so the missing fields take their
 * declared defaults. id and lastUpdatedMs are not constructor arguments and are assigned on the
 * finished object, and toJson writes all twenty-one properties back in table order.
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
 * Uses the Moshi instance only to get delegate adapters when it is created; after that its only
 * lasting state is the cached constructor.
 */
class JourneysEntityJsonAdapter(moshi: Moshi) : JsonAdapter<JourneysEntity>() {
    /**
     * selectName returns a position in this list. The when branches in fromJson and the bit each
     * of the first nineteen entries clears depend on that position, so entries must not be
     * reordered or inserted without updating both. The first nineteen also follow the
     * constructor's parameter order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "active",
            "description",
            "duration",
            "imageId",
            "interval",
            "default",
            "sessionDuration",
            "title",
            "type",
            "version",
            "subscriptionType",
            "subscribers",
            "journeySwitchSubscribers",
            "priority",
            "availablePreferences",
            "audioArticlesEnabled",
            "journeyVersion",
            "tasks",
            "linearJourneySubscribers",
            "id",
            "lastUpdatedMs"
        )

    /**
     * Each delegate serves every property of its type; the trailing name only labels the first
     * property that uses it. The null checks in fromJson turn any null result into an error naming
     * both the property and the JSON key.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "active")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "duration")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "subscribers")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "priority")

    private val listOfTaskItemEntityAdapter: JsonAdapter<List<TaskItemEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TaskItemEntity::class.java), emptySet(), "tasks")

    /**
     * Only id is read through an adapter that allows null, so a JSON null for id is accepted and
     * stored.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<JourneysEntity>? = null

    override fun fromJson(reader: JsonReader): JourneysEntity {
        // The primitive-typed holders start non-null because, when a field is absent, its
        // placeholder is still passed by reflection to a primitive constructor parameter, where
        // null could not be unboxed. The default-arguments constructor ignores these placeholders
        // because their mask bits stay set.
        var active: Boolean? = false
        var description: String? = null
        var duration: Int? = 0
        var imageId: String? = null
        var interval: String? = null
        var default: Boolean? = false
        var sessionDuration: String? = null
        var title: String? = null
        var type: String? = null
        var version: String? = null
        var subscriptionType: String? = null
        var subscribers: List<String>? = null
        var journeySwitchSubscribers: List<String>? = null
        var priority: Long? = 0L
        var availablePreferences: String? = null
        var audioArticlesEnabled: Boolean? = false
        var journeyVersion: Long? = 0L
        var tasks: List<TaskItemEntity>? = null
        var linearJourneySubscribers: List<String>? = null
        var id: String? = null
        // Tells a missing id, which leaves the entity's own id as it is, apart from an explicit
        // null, which overwrites it.
        var id1Set = false
        var lastUpdatedMs: Long? = null
        // Starts with all bits set, and reading field k clears bit k. A bit still set at the end
        // means that constructor parameter was absent and must take its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra keys do not make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    active = booleanAdapter.fromJson(reader)
                    if (active == null) {
                        // A key that is present but null fails at once instead of falling back to
                        // a default. A repeated key overwrites the earlier value and clears the
                        // same bit again.
                        throw Util.unexpectedNull("active", "active", reader)
                    }
                    // 0xFFFFFFFE clears bit 0, the position of active among the constructor
                    // parameters; each branch below clears the bit that matches its own index.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    duration = intAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    imageId = stringAdapter.fromJson(reader)
                    if (imageId == null) {
                        throw Util.unexpectedNull("imageId", "imageId", reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    interval = stringAdapter.fromJson(reader)
                    if (interval == null) {
                        throw Util.unexpectedNull("interval", "interval", reader)
                    }
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    default = booleanAdapter.fromJson(reader)
                    if (default == null) {
                        // The first argument is the Kotlin property name isDefault and the second
                        // is the JSON key default, so the error names both.
                        throw Util.unexpectedNull("isDefault", "default", reader)
                    }
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    sessionDuration = stringAdapter.fromJson(reader)
                    if (sessionDuration == null) {
                        throw Util.unexpectedNull("sessionDuration", "sessionDuration", reader)
                    }
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    subscriptionType = stringAdapter.fromJson(reader)
                    if (subscriptionType == null) {
                        throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
                    }
                    mask = mask and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    subscribers = listOfStringAdapter.fromJson(reader)
                    if (subscribers == null) {
                        throw Util.unexpectedNull("subscribers", "subscribers", reader)
                    }
                    mask = mask and 0xFFFFF7FF.toInt()
                }

                12 -> {
                    journeySwitchSubscribers = listOfStringAdapter.fromJson(reader)
                    if (journeySwitchSubscribers == null) {
                        throw Util.unexpectedNull("journeySwitchSubscribers", "journeySwitchSubscribers", reader)
                    }
                    mask = mask and 0xFFFFEFFF.toInt()
                }

                13 -> {
                    priority = longAdapter.fromJson(reader)
                    if (priority == null) {
                        throw Util.unexpectedNull("priority", "priority", reader)
                    }
                    mask = mask and 0xFFFFDFFF.toInt()
                }

                14 -> {
                    availablePreferences = stringAdapter.fromJson(reader)
                    if (availablePreferences == null) {
                        throw Util.unexpectedNull("availablePreferences", "availablePreferences", reader)
                    }
                    mask = mask and 0xFFFFBFFF.toInt()
                }

                15 -> {
                    audioArticlesEnabled = booleanAdapter.fromJson(reader)
                    if (audioArticlesEnabled == null) {
                        throw Util.unexpectedNull(
                            "audioArticlesEnabled",
                            "audioArticlesEnabled",
                            reader
                        )
                    }
                    mask = mask and 0xFFFF7FFF.toInt()
                }

                16 -> {
                    journeyVersion = longAdapter.fromJson(reader)
                    if (journeyVersion == null) {
                        throw Util.unexpectedNull("journeyVersion", "journeyVersion", reader)
                    }
                    mask = mask and 0xFFFEFFFF.toInt()
                }

                17 -> {
                    tasks = listOfTaskItemEntityAdapter.fromJson(reader)
                    if (tasks == null) {
                        throw Util.unexpectedNull("tasks", "tasks", reader)
                    }
                    mask = mask and 0xFFFDFFFF.toInt()
                }

                18 -> {
                    linearJourneySubscribers = listOfStringAdapter.fromJson(reader)
                    if (linearJourneySubscribers == null) {
                        throw Util.unexpectedNull(
                            "linearJourneySubscribers",
                            "linearJourneySubscribers",
                            reader
                        )
                    }
                    mask = mask and 0xFFFBFFFF.toInt()
                }

                19 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // The flag is set even when the value is null, so the explicit null is applied
                    // after construction.
                    id1Set = true
                }

                20 -> {
                    // lastUpdatedMs has no mask bit because it is not a constructor parameter. A
                    // non-null value here replaces the entity's value later, and a JSON null
                    // throws just below.
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null) {
                        throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    }
                }
            }
        }
        // endObject expects every name in the object to have been consumed, and the loop above
        // reads or skips each one.
        reader.endObject()
        // 0xFFF80000 has bits 0 through 18 cleared. This branch is therefore taken only when all
        // nineteen constructor fields were present, and the direct constructor can run with no
        // defaults.
        return if (mask == 0xFFF80000.toInt()) {
            JourneysEntity(
                active = active!!,
                description = description!!,
                duration = duration!!,
                imageId = imageId!!,
                interval = interval!!,
                isDefault = default!!,
                sessionDuration = sessionDuration!!,
                title = title!!,
                type = type!!,
                version = version!!,
                subscriptionType = subscriptionType!!,
                subscribers = subscribers!!,
                journeySwitchSubscribers = journeySwitchSubscribers!!,
                priority = priority!!,
                availablePreferences = availablePreferences!!,
                audioArticlesEnabled = audioArticlesEnabled!!,
                journeyVersion = journeyVersion!!,
                tasks = tasks!!,
                linearJourneySubscribers = linearJourneySubscribers!!
            ).also {
                // This runs after construction in both branches. An absent lastUpdatedMs keeps
                // whatever value the constructor gave the object.
                if (id1Set) it.id = id
                it.lastUpdatedMs = lastUpdatedMs ?: it.lastUpdatedMs
            }
        } else {
            // Example: an object with every key except tasks leaves bit 17 set, giving 0xFFFA0000,
            // so this branch runs with tasks defaulted; an empty object leaves the mask at -1 and
            // defaults every parameter. The signature is the nineteen parameter types followed by
            // the Int mask and the marker type, and it must match the entity's constructor exactly
            // or getDeclaredConstructor throws.
            val localConstructor: Constructor<JourneysEntity> =
                constructorRef ?: JourneysEntity::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Only the first partial parse pays for the reflective lookup; later calls
                    // reuse the cached reference.
                    constructorRef = it
                }

            // The trailing null fills the marker parameter. mask tells the constructor which of
            // the preceding arguments to replace with their defaults.
            return localConstructor.newInstance(
                active,
                description,
                duration,
                imageId,
                interval,
                default,
                sessionDuration,
                title,
                type,
                version,
                subscriptionType,
                subscribers,
                journeySwitchSubscribers,
                priority,
                availablePreferences,
                audioArticlesEnabled,
                journeyVersion,
                tasks,
                linearJourneySubscribers,
                mask,
                null
            ).also {
                // This repeats the full-constructor branch's step, so id and lastUpdatedMs are
                // handled the same way whichever constructor ran.
                if (id1Set) it.id = id
                it.lastUpdatedMs = lastUpdatedMs ?: it.lastUpdatedMs
            }
        }
    }

    /**
     * Writes every key in the order of the options table, using the same delegates as parsing.
     */
    override fun toJson(writer: JsonWriter, value: JourneysEntity?) {
        if (value == null) {
            // A null entity is refused here, so callers that need null output must wrap this
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("duration")
        intAdapter.toJson(writer, value.duration)

        writer.name("imageId")
        stringAdapter.toJson(writer, value.imageId)

        writer.name("interval")
        stringAdapter.toJson(writer, value.interval)

        writer.name("default")
        // The property is isDefault but the JSON key stays default, which matches the key fromJson
        // looks for.
        booleanAdapter.toJson(writer, value.isDefault)

        writer.name("sessionDuration")
        stringAdapter.toJson(writer, value.sessionDuration)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("version")
        stringAdapter.toJson(writer, value.version)

        writer.name("subscriptionType")
        stringAdapter.toJson(writer, value.subscriptionType)

        writer.name("subscribers")
        listOfStringAdapter.toJson(writer, value.subscribers)

        writer.name("journeySwitchSubscribers")
        listOfStringAdapter.toJson(writer, value.journeySwitchSubscribers)

        writer.name("priority")
        longAdapter.toJson(writer, value.priority)

        writer.name("availablePreferences")
        stringAdapter.toJson(writer, value.availablePreferences)

        writer.name("audioArticlesEnabled")
        booleanAdapter.toJson(writer, value.audioArticlesEnabled)

        writer.name("journeyVersion")
        longAdapter.toJson(writer, value.journeyVersion)

        writer.name("tasks")
        listOfTaskItemEntityAdapter.toJson(writer, value.tasks)

        writer.name("linearJourneySubscribers")
        listOfStringAdapter.toJson(writer, value.linearJourneySubscribers)

        writer.name("id")
        // id may be null. A null id is written as JSON null only when the writer is set to
        // serialize nulls; otherwise the writer drops the id entry.
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming the entity type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(JourneysEntity)"
    }
}
