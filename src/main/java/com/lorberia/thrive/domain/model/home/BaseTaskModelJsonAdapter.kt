/*
 * Converts BaseTaskModel objects to and from JSON objects with Moshi, using one delegate adapter
 * per value type that is resolved once from the Moshi instance when this adapter is built.
 * fromJson reads keys in any order by matching them against a fixed name table. It records which
 * constructor parameters were seen in an Int bitmask. It then calls the primary constructor
 * directly, or, when some keys were absent, calls Kotlin's synthetic defaults constructor through
 * cached reflection so the missing parameters take their declared defaults. lastUpdatedMs goes
 * through neither constructor and is assigned afterwards, and toJson writes every property back
 * under the same 24 key names.
 */
package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.Voice
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance that can build adapters for State, SectionVariant and Voice; the lookups
 * run in the field initializers, so a type Moshi cannot handle makes constructing this adapter
 * fail rather than a later read.
 */
class BaseTaskModelJsonAdapter(moshi: Moshi): JsonAdapter<BaseTaskModel>() {

    /**
     * Positions in this table are the indexes selectName returns and the case labels in fromJson.
     * Indexes 0 to 22 also follow the constructor parameter order and pick the mask bit each key
     * clears, so reordering or inserting a name must be mirrored in all of those places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("durationMin", "rank", "title",
        "state", "journeyId", "journeyTitle", "journeyPreferences", "taskSubscriptionType",
        "taskType", "journeyDuration", "audioArticlesEnabled", "journeySectionId",
        "journeySectionRank", "isTaskFavorite", "anchor", "variants", "voices", "techniques",
        "isBonusTask", "isFromLinearJourney", "favoriteUri", "isFromGoals", "id", "lastUpdatedMs")
    /**
     * One Long adapter serves durationMin, rank, journeySectionRank and lastUpdatedMs; the
     * trailing name only labels lookup failures, so it names just one of the fields served, as
     * with the other shared delegates below.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "durationMin")
    /**
     * Shared by title and all the non-null journey and task strings; a JSON null read through it
     * ends in the unexpectedNull error thrown in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")
    private val stateAdapter: JsonAdapter<State> = moshi.adapter(State::class.java, emptySet(),
        "state")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "journeyDuration")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "audioArticlesEnabled")
    private val listOfSectionVariantAdapter: JsonAdapter<List<SectionVariant>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SectionVariant::class.java),
            emptySet(), "variants")
    private val listOfVoiceAdapter: JsonAdapter<List<Voice>> = moshi.adapter(Types.newParameterizedType(List::class.java, Voice::class.java),
        emptySet(), "voices")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "techniques")
    /**
     * Same String type as stringAdapter, but used only for favoriteUri and id, where fromJson
     * keeps a null result instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "favoriteUri")

    @Volatile
    private var constructorRef: Constructor<BaseTaskModel>? = null

    /**
     * A JSON null for any non-nullable field throws through Util.unexpectedNull, keys not in
     * options are skipped, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): BaseTaskModel {
        // Primitive-typed parameters start at 0 or false rather than null because newInstance
        // unboxes each argument and rejects null for a primitive slot; when the key is absent the
        // set mask bit makes the constructor ignore this placeholder and use the declared default.
        var durationMin: Long? = 0L
        var rank: Long? = 0L
        var title: String? = null
        var state: State? = null
        var journeyId: String? = null

        var journeyTitle: String? = null
        var journeyPreferences: String? = null
        var taskSubscriptionType: String? = null
        var taskType: String? = null
        var journeyDuration: Int? = 0
        var audioArticlesEnabled: Boolean? = false
        var journeySectionId: String? = null
        var journeySectionRank: Long? = 0L
        var isTaskFavorite: Boolean? = false

        var anchor: Boolean? = false
        var variants: List<SectionVariant>? = null
        var voices: List<Voice>? = null
        var techniques: List<String>? = null
        var isBonusTask: Boolean? = false
        var isFromLinearJourney: Boolean? = false
        var favoriteUri: String? = null
        var isFromGoals: Boolean? = false
        var id: String? = null

        // Not a constructor parameter and not tracked in the mask, so null here just means the key
        // was absent and the constructor's value is kept.
        var lastUpdatedMs: Long? = null
        reader.beginObject()
        // Starts with every bit set, and reading the key at index i clears bit i, so a bit still
        // set later tells the defaults constructor to use that parameter's default; for example
        // durationMin ANDs with 0xfffffffe, clearing only bit 0.
        var mask0 = -1

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    durationMin = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("durationMin", "durationMin", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    rank = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rank", "rank", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                // How state's JSON value becomes a State is left to the State adapter; a JSON null
                // throws like the other required fields.
                3 -> { state = stateAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("state", "state", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    journeyId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("journeyId", "journeyId", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    journeyTitle = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("journeyTitle", "journeyTitle", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    journeyPreferences = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("journeyPreferences", "journeyPreferences", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    taskSubscriptionType = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("taskSubscriptionType", "taskSubscriptionType", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()

                }
                8 -> {
                    taskType = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("taskType", "taskType", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    journeyDuration = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("journeyDuration", "journeyDuration", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    audioArticlesEnabled = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("audioArticlesEnabled", "audioArticlesEnabled", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    journeySectionId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("journeySectionId", "journeySectionId", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    journeySectionRank = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("journeySectionRank", "journeySectionRank", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    isTaskFavorite = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isTaskFavorite", "isTaskFavorite", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 ->{
                    anchor = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("anchor", "anchor", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    variants = listOfSectionVariantAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("variants", "variants", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    voices = listOfVoiceAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("voices", "voices", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    techniques = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("techniques", "techniques", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    isBonusTask = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isBonusTask", "isBonusTask", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    isFromLinearJourney = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isFromLinearJourney", "isFromLinearJourney", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    // Unlike most keys, an explicit JSON null is accepted here and still clears
                    // the bit, so null replaces the declared default.
                    favoriteUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    isFromGoals = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isFromGoals", "isFromGoals", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    // Nullable like favoriteUri: a JSON null is stored and overrides the default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                // No mask bit is cleared, because this value is applied only after construction.
                23 -> lastUpdatedMs = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                -1 -> {
                    // Both the name and its value must be consumed so the next hasNext call sees
                    // the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xff800000 has bits 0 to 22 clear and bits 23 to 31 set, so this matches only when all
        // 23 constructor keys were read at least once.
        if (mask0 == 0xff800000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            val result = BaseTaskModel(
                durationMin = durationMin!!,
                rank = rank!!,
                title = title!!,
                state = state!!,
                journeyId = journeyId!!,
                journeyTitle = journeyTitle!!,
                journeyPreferences = journeyPreferences!!,
                taskSubscriptionType = taskSubscriptionType!!,
                taskType = taskType!!,
                journeyDuration = journeyDuration!!,
                audioArticlesEnabled = audioArticlesEnabled!!,
                journeySectionId = journeySectionId!!,
                journeySectionRank = journeySectionRank!!,
                isTaskFavorite = isTaskFavorite!!,
                anchor = anchor!!,
                variants = variants!!,
                voices = voices!!,
                techniques = techniques!!,
                isBonusTask = isBonusTask!!,
                isFromLinearJourney = isFromLinearJourney!!,
                favoriteUri = favoriteUri,
                isFromGoals = isFromGoals!!,
                id = id,
                )
            // This assignment needs lastUpdatedMs to be a writable property, since neither
            // constructor takes a value for it.
            result.lastUpdatedMs = lastUpdatedMs?: result.lastUpdatedMs // only update if not null
            return result
        } else {
            // Looks up the synthetic constructor Kotlin emits for default arguments: the 23
            // declared parameter types in order, then the Int mask and the
            // DefaultConstructorMarker; this type list must change with any change to
            // BaseTaskModel's parameters.
            val localConstructorRef = this.constructorRef ?:
                BaseTaskModel::class.java
                    .getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                        State::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        String::class.java, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,


                        Boolean::class.javaPrimitiveType,
                        List::class.java, List::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef= it }
            // 25 slots: the 23 parameter values, the mask and the marker.
            val args = arrayOfNulls<Any?>(25)
            args[0] = durationMin
            args[1] = rank
            args[2] = title
            args[3] = state
            args[4] = journeyId
            args[5] = journeyTitle
            args[6] = journeyPreferences
            args[7] = taskSubscriptionType
            args[8] = taskType
            args[9] = journeyDuration
            args[10] = audioArticlesEnabled
            args[11] = journeySectionId
            args[12] = journeySectionRank
            args[13] = isTaskFavorite
            args[14] = anchor
            args[15] = variants
            args[16] = voices
            args[17] = techniques
            args[18] = isBonusTask
            args[19] = isFromLinearJourney
            args[20] = favoriteUri
            args[21] = isFromGoals
            args[22] = id
            // Example: if only rank was missing, mask0 is 0xff800002, bit 1 is still set, and the
            // constructor substitutes rank's default while taking the other 22 values as given.
            args[23] = mask0
            // The marker slot only makes the synthetic signature distinct and is passed as null.
            args[24] = null

            // newInstance wraps any exception thrown inside the constructor in
            // InvocationTargetException, unlike the direct call above.
            val result = localConstructorRef.newInstance(*args)
            result.lastUpdatedMs = lastUpdatedMs?: result.lastUpdatedMs // only update if not null
            return result
        }
    }

    /**
     * Writes all 24 keys in options order, including null for favoriteUri and id, so fromJson can
     * read the output back with every mask bit cleared and take the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: BaseTaskModel?) {
        // A null top-level value is rejected here; writing nullable values needs the nullSafe()
        // wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("durationMin")
        longAdapter.toJson(writer, value.durationMin)
        writer.name("rank")
        longAdapter.toJson(writer, value.rank)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("state")
        stateAdapter.toJson(writer, value.state)
        writer.name("journeyId")
        stringAdapter.toJson(writer, value.journeyId)
        writer.name("journeyTitle")
        stringAdapter.toJson(writer, value.journeyTitle)
        writer.name("journeyPreferences")
        stringAdapter.toJson(writer, value.journeyPreferences)
        writer.name("taskSubscriptionType")
        stringAdapter.toJson(writer, value.taskSubscriptionType)
        writer.name("taskType")
        stringAdapter.toJson(writer, value.taskType)
        writer.name("journeyDuration")
        intAdapter.toJson(writer, value.journeyDuration)
        writer.name("audioArticlesEnabled")
        booleanAdapter.toJson(writer, value.audioArticlesEnabled)
        writer.name("journeySectionId")
        stringAdapter.toJson(writer, value.journeySectionId)
        writer.name("journeySectionRank")
        longAdapter.toJson(writer, value.journeySectionRank)
        writer.name("isTaskFavorite")
        booleanAdapter.toJson(writer, value.isTaskFavorite)
        writer.name("anchor")
        booleanAdapter.toJson(writer, value.anchor)
        writer.name("variants")
        listOfSectionVariantAdapter.toJson(writer, value.variants)
        writer.name("voices")
        listOfVoiceAdapter.toJson(writer,value.voices)
        writer.name("techniques")
        listOfStringAdapter.toJson(writer, value.techniques)
        writer.name("isBonusTask")
        booleanAdapter.toJson(writer, value.isBonusTask)
        writer.name("isFromLinearJourney")
        booleanAdapter.toJson(writer, value.isFromLinearJourney)
        writer.name("favoriteUri")
        nullableStringAdapter.toJson(writer, value.favoriteUri)
        writer.name("isFromGoals")
        booleanAdapter.toJson(writer, value.isFromGoals)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * Identifies this adapter in logs and debugging output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(BaseTaskModel)"
}
