/*
 * Reads and writes ArticleTaskModel as a JSON object with Moshi. The options table maps each
 * incoming name to an index. fromJson dispatches on that index to one of the shared per-type
 * adapters, and each of the first 23 names clears its own bit in a mask as it is read. When all 23
 * were present, fromJson calls the primary constructor directly; otherwise it looks up, caches and
 * calls the constructor that takes the mask, so absent parameters get their declared defaults.
 * lastUpdatedMs is not a constructor argument and is assigned after construction, and toJson
 * writes all 24 names back in the same order.
 */
package com.lorberia.thrive.domain.model.home

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.Voice
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class ArticleTaskModelJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleTaskModel>() {
    /**
     * Order matters: selectName returns the position in this list. fromJson uses positions 0 to 22
     * as bit numbers in its mask and position 23 for lastUpdatedMs, so inserting or moving a name
     * means renumbering both the when branches and the bit values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "durationMin",
        "rank",
        "title",
        "state",
        "journeyId",
        "journeyTitle",
        "journeyPreferences",
        "taskSubscriptionType",
        "taskType",
        "journeyDuration",
        "audioArticlesEnabled",
        "journeySectionId",
        "journeySectionRank",
        "isTaskFavorite",
        "anchor",
        "variants",
        "voices",
        "techniques",
        "isBonusTask",
        "id",
        "isFromLinearJourney",
        "favoriteUri",
        "isFromGoals",
        "lastUpdatedMs"
    )

    /**
     * Shared by durationMin, rank, journeySectionRank and lastUpdatedMs. The string label is
     * passed to Moshi for its adapter lookup error messages, as with the adapters below.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "durationMin")

    /**
     * One adapter serves every non-null String field. A null result is rejected in fromJson by the
     * Elvis check, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val stateAdapter: JsonAdapter<State> = moshi.adapter(State::class.java, emptySet(), "state")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "journeyDuration")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "audioArticlesEnabled")

    /**
     * The element type is given through Types.newParameterizedType so Moshi resolves the
     * SectionVariant adapter for each element; a raw List type would lose it.
     */
    private val listOfSectionVariantAdapter: JsonAdapter<List<SectionVariant>> = moshi.adapter(Types.newParameterizedType(List::class.java, SectionVariant::class.java), emptySet(), "variants")

    private val listOfVoiceAdapter: JsonAdapter<List<Voice>> = moshi.adapter(Types.newParameterizedType(List::class.java, Voice::class.java), emptySet(), "voices")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "techniques")

    /**
     * Same lookup as stringAdapter, but used for id and favoriteUri, where the model accepts null.
     * A null from it is stored instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<ArticleTaskModel>? = null

    override fun fromJson(reader: JsonReader): ArticleTaskModel {
        // These starting values reach the constructor only on the mask path. There, a set bit
        // makes the constructor use its default instead of the passed value.
        var durationMin = 0L
        var rank = 0L
        var title: String? = null
        var state: State? = null
        var journeyId: String? = null
        var journeyTitle: String? = null
        var journeyPreferences: String? = null
        var taskSubscriptionType: String? = null
        var taskType: String? = null
        var journeyDuration = 0
        var audioArticlesEnabled = false
        var journeySectionId: String? = null
        var journeySectionRank = 0L
        var isTaskFavorite = false
        var anchor = false
        var variants: List<SectionVariant>? = null
        var voices: List<Voice>? = null
        var techniques: List<String>? = null
        var isBonusTask = false
        var id: String? = null
        var isFromLinearJourney = false
        var favoriteUri: String? = null
        var isFromGoals = false
        // Stays null unless the JSON has lastUpdatedMs. The apply blocks below use this to keep
        // the value the constructor set.
        var lastUpdatedMs: Long? = null
        // All 32 bits start set, and reading field i clears bit i (value 1 shl i) for i from 0 to
        // 22. Example: if only anchor (bit 14) is absent, the loop ends with 0xFF800000 or 16384,
        // which is 0xFF804000.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options, which the last branch skips.
            when (reader.selectName(options)) {
                0 -> {
                    // A null from the adapter fails the whole read through Util.missingProperty.
                    // Every non-nullable field below follows this pattern.
                    durationMin = longAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "durationMin", "durationMin", reader
                    )
                    // 1.inv() has every bit set except bit 0, so the and clears only durationMin's
                    // bit. A duplicate name clears the same bit again and the later value wins.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    rank = longAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "rank", "rank", reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "title", "title", reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    state = stateAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "state", "state", reader
                    )
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    journeyId = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "journeyId", "journeyId", reader
                    )
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    journeyTitle = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "journeyTitle", "journeyTitle", reader
                    )
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    journeyPreferences = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "journeyPreferences", "journeyPreferences", reader
                    )
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    taskSubscriptionType = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "taskSubscriptionType", "taskSubscriptionType", reader
                    )
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    taskType = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "taskType", "taskType", reader
                    )
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    journeyDuration = intAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "journeyDuration", "journeyDuration", reader
                    )
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    audioArticlesEnabled = booleanAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "audioArticlesEnabled", "audioArticlesEnabled", reader
                    )
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    journeySectionId = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "journeySectionId", "journeySectionId", reader
                    )
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {
                    journeySectionRank = longAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "journeySectionRank", "journeySectionRank", reader
                    )
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {
                    isTaskFavorite = booleanAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "isTaskFavorite", "isTaskFavorite", reader
                    )
                    mask0 = mask0 and 8192.inv()
                }

                14 -> {
                    anchor = booleanAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "anchor", "anchor", reader
                    )
                    mask0 = mask0 and 16384.inv()
                }

                15 -> {
                    variants = listOfSectionVariantAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "variants", "variants", reader
                    )
                    mask0 = mask0 and 32768.inv()
                }

                16 -> {
                    voices = listOfVoiceAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "voices", "voices", reader
                    )
                    mask0 = mask0 and 65536.inv()
                }

                17 -> {
                    techniques = listOfStringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "techniques", "techniques", reader
                    )
                    mask0 = mask0 and 131072.inv()
                }

                18 -> {
                    isBonusTask = booleanAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "isBonusTask", "isBonusTask", reader
                    )
                    mask0 = mask0 and 262144.inv()
                }

                19 -> {
                    // No null check here: a JSON null stores null and still marks id as present,
                    // so the constructor receives that null rather than its default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }

                20 -> {
                    isFromLinearJourney = booleanAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "isFromLinearJourney", "isFromLinearJourney", reader
                    )
                    mask0 = mask0 and 1048576.inv()
                }

                21 -> {
                    // Same as id: null is accepted and the bit is cleared either way.
                    favoriteUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2097152.inv()
                }

                22 -> {
                    isFromGoals = booleanAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "isFromGoals", "isFromGoals", reader
                    )
                    mask0 = mask0 and 4194304.inv()
                }

                // No mask bit is touched here. lastUpdatedMs is not a constructor parameter, so
                // its presence does not change which constructor is used.
                23 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.missingProperty(
                        "lastUpdatedMs", "lastUpdatedMs", reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // As an Int, 0xFF800000 is the start value with bits 0 to 22 cleared, meaning all 23
        // constructor fields were read. The top nine bits are never touched.
        if (mask0 == 0xff800000.toInt()) {
            // In this branch every non-nullable variable was assigned from a non-null adapter
            // result, so these casts to non-null types cannot see null.
            @Suppress("UNCHECKED_CAST")
            return ArticleTaskModel(
                durationMin = durationMin,
                rank = rank,
                title = title as String,
                state = state as State,
                journeyId = journeyId as String,
                journeyTitle = journeyTitle as String,
                journeyPreferences = journeyPreferences as String,
                taskSubscriptionType = taskSubscriptionType as String,
                taskType = taskType as String,
                journeyDuration = journeyDuration,
                audioArticlesEnabled = audioArticlesEnabled,
                journeySectionId = journeySectionId as String,
                journeySectionRank = journeySectionRank,
                isTaskFavorite = isTaskFavorite,
                anchor = anchor,
                variants = variants as List<SectionVariant>,
                voices = voices as List<Voice>,
                techniques = techniques as List<String>,
                isBonusTask = isBonusTask,
                id = id,
                isFromLinearJourney = isFromLinearJourney,
                favoriteUri = favoriteUri,
                isFromGoals = isFromGoals
            ).apply {
                // Overwrites lastUpdatedMs only when the JSON supplied it; otherwise the value the
                // constructor assigned stays.
                this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
            }
        } else {
            // Reads the volatile field once into a local, so this call works with a single
            // reference.
            @Suppress("UNCHECKED_CAST")
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // Parameter types follow the primary constructor's order, followed by one Int mask
                // and Util.DEFAULT_CONSTRUCTOR_MARKER, matching the constructor Kotlin provides
                // for default arguments. One Int mask covers up to 32 parameters, so 23 fit.
                // getDeclaredConstructor throws NoSuchMethodException if ArticleTaskModel's
                // parameters change without this list changing too.
                constructorRef = ArticleTaskModel::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    State::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // Later objects that also lack fields skip the reflective lookup.
                this.constructorRef = constructorRef
            }
            // Each set bit in mask0 makes the constructor ignore the value passed at that position
            // and use the parameter's declared default, and the trailing null fills the marker
            // slot. In the anchor example, bit 14 is set, so the false passed for anchor is
            // ignored. Exceptions thrown inside the constructor arrive wrapped in
            // InvocationTargetException.
            return constructorRef.newInstance(
                durationMin,
                rank,
                title,
                state,
                journeyId,
                journeyTitle,
                journeyPreferences,
                taskSubscriptionType,
                taskType,
                journeyDuration,
                audioArticlesEnabled,
                journeySectionId,
                journeySectionRank,
                isTaskFavorite,
                anchor,
                variants,
                voices,
                techniques,
                isBonusTask,
                id,
                isFromLinearJourney,
                favoriteUri,
                isFromGoals,
                mask0,
                null
            ).apply {
                // Same rule as the direct path: the JSON value replaces the constructed one only
                // when present.
                this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
            }
        }
    }

    /**
     * Writes all 24 names in the options order, including lastUpdatedMs. An object written here
     * therefore carries every mask field, and fromJson reads it back through the direct
     * constructor, unless a null id or favoriteUri was dropped by the writer.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleTaskModel?) {
        // A null model is rejected; callers wanting null output wrap the adapter with nullSafe(),
        // as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("durationMin")
        longAdapter.toJson(writer, value_.durationMin)
        writer.name("rank")
        longAdapter.toJson(writer, value_.rank)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("journeyId")
        stringAdapter.toJson(writer, value_.journeyId)
        writer.name("journeyTitle")
        stringAdapter.toJson(writer, value_.journeyTitle)
        writer.name("journeyPreferences")
        stringAdapter.toJson(writer, value_.journeyPreferences)
        writer.name("taskSubscriptionType")
        stringAdapter.toJson(writer, value_.taskSubscriptionType)
        writer.name("taskType")
        stringAdapter.toJson(writer, value_.taskType)
        writer.name("journeyDuration")
        intAdapter.toJson(writer, value_.journeyDuration)
        writer.name("audioArticlesEnabled")
        booleanAdapter.toJson(writer, value_.audioArticlesEnabled)
        writer.name("journeySectionId")
        stringAdapter.toJson(writer, value_.journeySectionId)
        writer.name("journeySectionRank")
        longAdapter.toJson(writer, value_.journeySectionRank)
        writer.name("isTaskFavorite")
        booleanAdapter.toJson(writer, value_.isTaskFavorite)
        writer.name("anchor")
        booleanAdapter.toJson(writer, value_.anchor)
        writer.name("variants")
        listOfSectionVariantAdapter.toJson(writer, value_.variants)
        writer.name("voices")
        listOfVoiceAdapter.toJson(writer, value_.voices)
        writer.name("techniques")
        listOfStringAdapter.toJson(writer, value_.techniques)
        writer.name("isBonusTask")
        booleanAdapter.toJson(writer, value_.isBonusTask)
        writer.name("id")
        // When id is null, Moshi's JsonWriter omits the name and value unless serializeNulls is
        // on. Reading such output back leaves bit 19 set, so id then takes the constructor
        // default.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("isFromLinearJourney")
        booleanAdapter.toJson(writer, value_.isFromLinearJourney)
        writer.name("favoriteUri")
        // Same null handling as id, with bit 21 on reading back.
        nullableStringAdapter.toJson(writer, value_.favoriteUri)
        writer.name("isFromGoals")
        booleanAdapter.toJson(writer, value_.isFromGoals)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of GeneratedJsonAdapter(ArticleTaskModel): 21 + 16 + 1
     * characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ArticleTaskModel").append(')')
    }
}
