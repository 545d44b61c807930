/*
 * Converts UserJourneyModel to and from a JSON object through Moshi, using one delegate adapter
 * per field type. fromJson reads keys in any order into locals, matches names against a fixed
 * option list, skips unknown keys, and records in a bit mask which of the first sixteen
 * constructor fields were seen. When all sixteen appear, it calls the constructor directly.
 * Otherwise it uses a cached reflective lookup to call the constructor that fills absent fields
 * with their declared defaults. The id and lastUpdatedMs values are assigned to the built instance
 * afterwards, and toJson writes all eighteen keys in a fixed order.
 */
package com.lorberia.thrive.domain.model.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJourneyModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserJourneyModel>() {
    /**
     * The index of each name here is its branch number in fromJson, so inserting or reordering a
     * name means shifting the matching branches and mask bits too; selectName yields -1 for names
     * outside this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "activeJourneySectionId",
            "activeJourneySectionRank",
            "journeyId",
            "lastCompletedOnOffset",
            "lastVisited",
            "tasksCompleted",
            "type",
            "version",
            "title",
            "description",
            "imageId",
            "interval",
            "uid",
            "subscribers",
            "activePreferences",
            "isLinearJourney",
            "id",
            "lastUpdatedMs"
        )

    /**
     * One adapter serves every non-null string field; each call site turns a JSON null into an
     * unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "activeJourneySectionId")

    /**
     * Primitive long adapter that is also used for lastUpdatedMs, so a JSON null there is rejected
     * rather than treated as absent.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "activeJourneySectionRank")

    /**
     * Boxed Long adapter that lets a JSON null through; it is used only for lastVisited.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "lastVisited")

    /**
     * tasksCompleted is read as an ArrayList because the looked-up constructor takes that exact
     * type, while subscribers below is a plain List.
     */
    private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "tasksCompleted")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "subscribers")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isLinearJourney")

    /**
     * Used only for id, where a JSON null is stored as null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Holds the result of the reflective constructor lookup; it is volatile so a lookup made by
     * one thread is seen by others, and a race between threads only repeats the lookup.
     */
    @Volatile private var constructorRef: Constructor<UserJourneyModel>? = null

    /**
     * Requires the reader to be at a JSON object, throws when a required field holds JSON null,
     * and leaves absent constructor fields to the model's defaults.
     */
    override fun fromJson(reader: JsonReader): UserJourneyModel {
        var activeJourneySectionId: String? = null
        // These zero and false starting values are only placeholders: when the key is absent the
        // mask bit stays set and the constructor replaces them.
        var activeJourneySectionRank: Long = 0L
        var journeyId: String? = null
        var lastCompletedOnOffset: Long = 0L
        var lastVisited: Long? = null
        var tasksCompleted: ArrayList<String>? = null
        var type: String? = null
        var version: String? = null
        var title: String? = null
        var description: String? = null
        var imageId: String? = null
        var interval: String? = null
        var uid: String? = null
        var subscribers: List<String>? = null
        var activePreferences: String? = null
        var isLinearJourney: Boolean = false
        var id: String? = null
        // Tells a missing id key apart from an explicit JSON null, which is applied.
        var idSet = false
        var lastUpdatedMs: Long? = null
        // Starts with all 32 bits set, and each of the sixteen constructor fields clears its own
        // bit (option index n clears bit n) when read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra JSON data does not fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activeJourneySectionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "activeJourneySectionId",
                            "activeJourneySectionId",
                            reader
                        )
                    // A repeated key is read again and its last value is kept; clearing an already
                    // cleared bit changes nothing.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    activeJourneySectionRank = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "activeJourneySectionRank",
                            "activeJourneySectionRank",
                            reader
                        )
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    journeyId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("journeyId", "journeyId", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    lastCompletedOnOffset = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastCompletedOnOffset",
                            "lastCompletedOnOffset",
                            reader
                        )
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    // There is no null check here: lastVisited keeps a JSON null, and because the
                    // bit is still cleared, that null wins over any default.
                    lastVisited = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    tasksCompleted = arrayListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tasksCompleted", "tasksCompleted", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    version = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    imageId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageId", "imageId", reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    interval = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("interval", "interval", reader)
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    uid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask = mask and 0x00001000.inv()
                }
                13 -> {
                    subscribers = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscribers", "subscribers", reader)
                    mask = mask and 0x00002000.inv()
                }
                14 -> {
                    activePreferences = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "activePreferences",
                            "activePreferences",
                            reader
                        )
                    mask = mask and 0x00004000.inv()
                }
                15 -> {
                    isLinearJourney = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLinearJourney", "isLinearJourney", reader)
                    mask = mask and 0x00008000.inv()
                }
                16 -> {
                    // id is not a constructor parameter, so it has no mask bit and is assigned
                    // after construction.
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                17 -> {
                    // lastUpdatedMs is also outside the constructor and mask; when its key is
                    // absent it stays null, and the instance keeps its own value below.
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                }
            }
        }
        reader.endObject()

        val instance =
            if (mask == 0xFFFF0000.toInt()) {
                UserJourneyModel(
                    activeJourneySectionId as String,
                    activeJourneySectionRank,
                    journeyId as String,
                    lastCompletedOnOffset,
                    lastVisited,
                    tasksCompleted as ArrayList<String>,
                    type as String,
                    version as String,
                    title as String,
                    description as String,
                    imageId as String,
                    interval as String,
                    uid as String,
                    subscribers as List<String>,
                    activePreferences as String,
                    isLinearJourney
                )
            }
            else {
                // The parameter list mirrors the sixteen fields and then adds an Int for the mask
                // and the marker type; the lookup runs once and is cached.
                val ctor =
                    constructorRef
                        ?: UserJourneyModel::class.java.getDeclaredConstructor(
                            String::class.java,
                            Long::class.javaPrimitiveType,
                            String::class.java,
                            Long::class.javaPrimitiveType,
                            Long::class.javaObjectType,
                            ArrayList::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { constructorRef = it }
                // Bits still set in mask tell the constructor which arguments to replace with
                // their declared defaults, so the placeholder values passed for those fields are
                // discarded; the marker argument is null.
                ctor.newInstance(
                    activeJourneySectionId,
                    activeJourneySectionRank,
                    journeyId,
                    lastCompletedOnOffset,
                    lastVisited,
                    tasksCompleted,
                    type,
                    version,
                    title,
                    description,
                    imageId,
                    interval,
                    uid,
                    subscribers,
                    activePreferences,
                    isLinearJourney,
                    mask,
                    null
                )
            }
        // A value from the constructor is overridden only when an id key was present in the JSON,
        // even if that key held null.
        if (idSet) {
            instance.id = id
        }
        // Keeps the value the instance was constructed with when the key was absent.
        instance.lastUpdatedMs = lastUpdatedMs ?: instance.lastUpdatedMs
        return instance
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserJourneyModel?,
    ) {
        // Null values are refused, so callers who want JSON null must wrap this adapter with
        // nullSafe.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
        nullableLongAdapter.toJson(writer, value.lastVisited)
        writer.name("tasksCompleted")
        arrayListOfStringAdapter.toJson(writer, value.tasksCompleted)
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
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("subscribers")
        listOfStringAdapter.toJson(writer, value.subscribers)
        writer.name("activePreferences")
        stringAdapter.toJson(writer, value.activePreferences)
        writer.name("isLinearJourney")
        booleanAdapter.toJson(writer, value.isLinearJourney)
        writer.name("id")
        // id may be written as null, and whether the writer emits that pair depends on its
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * Gives a readable name when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(UserJourneyModel)"
}
