/*
 * Converts JourneysEntityRealm objects to and from JSON with Moshi. fromJson matches each key
 * against options, reads its value with a type-specific adapter obtained once from the Moshi
 * instance, and records in a bitmask which properties were seen. If all 21 properties arrived, the
 * object is built through the primary constructor. Otherwise it goes through Kotlin's defaults
 * constructor, found by reflection and cached in constructorRef, so that missing properties take
 * their declared defaults. toJson writes all 21 properties back under the same keys.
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

class JourneysEntityRealmJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JourneysEntityRealm>() {
    /**
     * The position of each name is the index selectName returns, and it is also the when branch
     * and the mask bit used in fromJson, so adding or reordering a name means changing all three
     * together; the key "default" feeds the isDefault property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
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
        "lastUpdatedMs",
        "id",
    )

    /**
     * One shared adapter serves active, default and audioArticlesEnabled; the trailing name is
     * only the first property it is used for.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "active",
    )

    /**
     * Shared by every non-null String property; a value that comes back as null is turned into an
     * unexpectedNull error by the caller.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description",
    )

    /**
     * Only duration uses this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "duration",
    )

    /**
     * One adapter is looked up for the parameterized type RealmList<String> and reused for
     * subscribers, journeySwitchSubscribers and linearJourneySubscribers.
     */
    private val realmListOfStringAdapter: JsonAdapter<RealmList<String>> = moshi.adapter(
        Types.newParameterizedType(
            RealmList::class.java,
            String::class.java,
        ),
        emptySet(),
        "subscribers",
    )

    /**
     * Shared by priority, journeyVersion and lastUpdatedMs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "priority",
    )

    private val realmListOfTaskItemEntityRealmEmbeddedAdapter: JsonAdapter<RealmList<TaskItemEntityRealmEmbedded>> =
        moshi.adapter(
            Types.newParameterizedType(
                RealmList::class.java,
                TaskItemEntityRealmEmbedded::class.java,
            ),
            emptySet(),
            "tasks",
        )

    /**
     * Same element type as stringAdapter, but its result is kept even when null because id is
     * nullable.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    @Volatile
    private var constructorRef: Constructor<JourneysEntityRealm>? = null

    override fun fromJson(reader: JsonReader): JourneysEntityRealm {
        var id: String? = null
        // These starting values are placeholders: when a property is missing its mask bit stays
        // set, and the defaults constructor substitutes the class's declared default for the
        // argument.
        var active: Boolean? = false
        var description: String? = null
        var duration: Int? = 0
        var imageId: String? = null
        var interval: String? = null
        var isDefault: Boolean? = false
        var sessionDuration: String? = null
        var title: String? = null
        var type: String? = null
        var version: String? = null
        var subscriptionType: String? = null
        var subscribers: RealmList<String>? = null
        var journeySwitchSubscribers: RealmList<String>? = null
        var priority: Long? = 0L
        var availablePreferences: String? = null
        var audioArticlesEnabled: Boolean? = false
        var journeyVersion: Long? = 0L
        var tasks: RealmList<TaskItemEntityRealmEmbedded>? = null
        var linearJourneySubscribers: RealmList<String>? = null
        var lastUpdatedMs: Long? = 0L

        // One bit per property; a bit is cleared once the property has been read
        var mask = -1

        // Fails unless the next token opens a JSON object.
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in that list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // JSON are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    active = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("active", "active", reader)
                    // Clears bit 0, turning -1 (0xFFFFFFFF) into 0xFFFFFFFE; a key that appears
                    // twice just clears the same bit again, and the later value wins.
                    mask = mask and (1 shl 0).inv()
                }
                // Field 1: description
                1 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and (1 shl 1).inv()
                }

                // Field 2: duration
                2 -> {
                    duration = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask = mask and (1 shl 2).inv()
                }

                // Field 3: imageId
                3 -> {
                    imageId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageId", "imageId", reader)
                    mask = mask and (1 shl 3).inv()
                }

                // Field 4: interval
                4 -> {
                    interval = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("interval", "interval", reader)
                    mask = mask and (1 shl 4).inv()
                }

                // Field 5: default
                5 -> {
                    // The error names both the Kotlin property isDefault and the JSON key default,
                    // because they differ.
                    isDefault = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDefault", "default", reader)
                    mask = mask and (1 shl 5).inv()
                }

                // Field 6: sessionDuration
                6 -> {
                    sessionDuration = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sessionDuration", "sessionDuration", reader)
                    mask = mask and (1 shl 6).inv()
                }

                // Field 7: title
                7 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and (1 shl 7).inv()
                }

                // Field 8: type
                8 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and (1 shl 8).inv()
                }

                // Field 9: version
                9 -> {
                    version = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and (1 shl 9).inv()
                }

                // Field 10: subscriptionType
                10 -> {
                    subscriptionType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
                    mask = mask and (1 shl 10).inv()
                }

                // Field 11: subscribers
                11 -> {
                    // A JSON null for a list is rejected here, not turned into an empty list.
                    subscribers = realmListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscribers", "subscribers", reader)
                    mask = mask and (1 shl 11).inv()
                }

                // Field 12: journeySwitchSubscribers
                12 -> {
                    journeySwitchSubscribers = realmListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "journeySwitchSubscribers",
                            "journeySwitchSubscribers",
                            reader,
                        )
                    mask = mask and (1 shl 12).inv()
                }

                // Field 13: priority
                13 -> {
                    priority = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priority", "priority", reader)
                    mask = mask and (1 shl 13).inv()
                }

                // Field 14: availablePreferences
                14 -> {
                    availablePreferences = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "availablePreferences",
                            "availablePreferences",
                            reader,
                        )
                    mask = mask and (1 shl 14).inv()
                }

                // Field 15: audioArticlesEnabled
                15 -> {
                    audioArticlesEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "audioArticlesEnabled",
                            "audioArticlesEnabled",
                            reader,
                        )
                    mask = mask and (1 shl 15).inv()
                }

                // Field 16: journeyVersion
                16 -> {
                    journeyVersion = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("journeyVersion", "journeyVersion", reader)
                    mask = mask and (1 shl 16).inv()
                }

                // Field 17: tasks
                17 -> {
                    tasks = realmListOfTaskItemEntityRealmEmbeddedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tasks", "tasks", reader)
                    mask = mask and (1 shl 17).inv()
                }

                // Field 18: linearJourneySubscribers
                18 -> {
                    linearJourneySubscribers = realmListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "linearJourneySubscribers",
                            "linearJourneySubscribers",
                            reader,
                        )
                    mask = mask and (1 shl 18).inv()
                }

                // Field 19: lastUpdatedMs
                19 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    mask = mask and (1 shl 19).inv()
                }

                // Field 20: id (nullable)
                20 -> {
                    // id is the only property that accepts a JSON null, and its bit is cleared
                    // anyway, so an explicit null overrides the class default instead of falling
                    // back to it.
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 20).inv()
                }

                else -> {}
            }
        }

        // Consumes the closing brace; this must happen before returning so the reader is
        // positioned after the object.
        reader.endObject()

        // Every property was present, so the primary constructor can be used
        if (mask == 0xFFE00000.toInt()) {
            // The casts and !! cannot fail here, because a cleared bit means its branch assigned a
            // non-null value; id alone may still be null.
            return JourneysEntityRealm(
                active = active!!,
                description = description as String,
                duration = duration!!,
                imageId = imageId as String,
                interval = interval as String,
                isDefault = isDefault!!,
                sessionDuration = sessionDuration as String,
                title = title as String,
                type = type as String,
                version = version as String,
                subscriptionType = subscriptionType as String,
                subscribers = subscribers as RealmList<String>,
                journeySwitchSubscribers = journeySwitchSubscribers as RealmList<String>,
                priority = priority!!,
                availablePreferences = availablePreferences as String,
                audioArticlesEnabled = audioArticlesEnabled!!,
                journeyVersion = journeyVersion!!,
                tasks = tasks as RealmList<TaskItemEntityRealmEmbedded>,
                linearJourneySubscribers = linearJourneySubscribers as RealmList<String>,
                lastUpdatedMs = lastUpdatedMs!!,
                id = id,
            )
        }

        // Get or create constructor
        var localConstructor = constructorRef
        // The parameter list must match the primary constructor in order and type, followed by the
        // int mask and Util.DEFAULT_CONSTRUCTOR_MARKER; that is the shape of the synthetic
        // constructor Kotlin generates for classes with default arguments.
        if (localConstructor == null) {
            localConstructor = JourneysEntityRealm::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, // active
                String::class.java, // description
                Int::class.javaPrimitiveType, // duration
                String::class.java, // imageId
                String::class.java, // interval
                Boolean::class.javaPrimitiveType, // isDefault
                String::class.java, // sessionDuration
                String::class.java, // title
                String::class.java, // type
                String::class.java, // version
                String::class.java, // subscriptionType
                RealmList::class.java, // subscribers
                RealmList::class.java, // journeySwitchSubscribers
                Long::class.javaPrimitiveType, // priority
                String::class.java, // availablePreferences
                Boolean::class.javaPrimitiveType, // audioArticlesEnabled
                Long::class.javaPrimitiveType, // journeyVersion
                RealmList::class.java, // tasks
                RealmList::class.java, // linearJourneySubscribers
                Long::class.javaPrimitiveType, // lastUpdatedMs
                String::class.java, // id
                Int::class.javaPrimitiveType, // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER, // DefaultConstructorMarker
            ).also { constructorRef = it }
        }

        // Create instance with all arguments plus mask and marker
        return localConstructor.newInstance(
            active,
            description,
            duration,
            imageId,
            interval,
            isDefault,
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
            lastUpdatedMs,
            id,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: JourneysEntityRealm?) {
        // Null input is rejected outright; callers that may pass null must use the adapter's
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, so output from this method reads back
        // through the same branches.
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

        // isDefault is written under the key "default" so that the JSON round-trips through option
        // index 5.
        writer.name("default")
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
        realmListOfStringAdapter.toJson(writer, value.subscribers)

        writer.name("journeySwitchSubscribers")
        realmListOfStringAdapter.toJson(writer, value.journeySwitchSubscribers)

        writer.name("priority")
        longAdapter.toJson(writer, value.priority)

        writer.name("availablePreferences")
        stringAdapter.toJson(writer, value.availablePreferences)

        writer.name("audioArticlesEnabled")
        booleanAdapter.toJson(writer, value.audioArticlesEnabled)

        writer.name("journeyVersion")
        longAdapter.toJson(writer, value.journeyVersion)

        writer.name("tasks")
        realmListOfTaskItemEntityRealmEmbeddedAdapter.toJson(writer, value.tasks)

        writer.name("linearJourneySubscribers")
        realmListOfStringAdapter.toJson(writer, value.linearJourneySubscribers)

        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)

        // id is passed even when null; whether the name and null are emitted depends on the
        // writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.endObject()
    }

    /**
     * The label identifies this adapter when Moshi prints adapters in debug output and error
     * messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(JourneysEntityRealm)"
}
