/*
 * Converts user records between JSON objects and UserEntityRealm instances through Moshi. Reading
 * walks the object key by key and matches each name against options. It decodes each value with
 * one of five shared delegate adapters and clears one bit of a mask for each key seen. When the
 * object ends, twenty cleared bits select the ordinary constructor; otherwise a reflective
 * constructor that takes the mask fills absent properties with their declared defaults, and that
 * constructor is cached in constructorRef. Writing emits all twenty keys in one fixed order
 * through the same delegates.
 */
package com.lorberia.thrive.data.entity.user

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class UserEntityRealmJsonAdapter(moshi: Moshi) : JsonAdapter<UserEntityRealm>() {
    /**
     * Index order here fixes both the when branch in fromJson and the mask bit it clears: index n
     * clears bit n, so reordering or inserting a name means shifting both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active", "createdAtMs",
        "darkModeStatus", "name", "email", "id", "userZoneId", "uid", "photoUrl", "updatedAtMs",
        "userPreferences", "userMeditationPrefTime", "utcOffset", "subscriber", "articleCohortStatus",
        "meditationCohortStatus", "selectedGoals", "customAnchors", "customLocations", "lastUpdatedMs")

    /**
     * Delegates are built once per property type and shared: this one serves active and
     * userPreferences, and the name argument is only the first property that uses it.
     */
    private val realmDictionaryOfStringAdapter: JsonAdapter<RealmDictionary<String>> =
        moshi.adapter(Types.newParameterizedType(RealmDictionary::class.java, String::class.java), emptySet(), "active")

    /**
     * Serves createdAtMs, updatedAtMs, utcOffset and lastUpdatedMs; fromJson still guards each
     * result with an unexpectedNull error.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
        "createdAtMs")

    /**
     * Used by the eight properties whose JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "darkModeStatus")

    /**
     * Same String type as above, but its callers (name, userZoneId, uid) reject a null result with
     * unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Serves selectedGoals, customAnchors and customLocations, each of which rejects null.
     */
    private val realmListOfStringAdapter: JsonAdapter<RealmList<String>> =
        moshi.adapter(Types.newParameterizedType(RealmList::class.java, String::class.java), emptySet(), "selectedGoals")

    /**
     * Caches the reflective constructor found on the first read that lacks a key, and Volatile
     * lets other threads see it once stored. Two threads racing on that first lookup may both
     * perform it, and the later store replaces an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<UserEntityRealm>? = null

    /**
     * Capacity 37 is exactly the length of the text built.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("UserEntityRealm")
        append(')')
    }

    /**
     * Locals start as null or 0L and take parsed values only when their key appears. Which keys
     * appeared is tracked in mask rather than read from the values, since null and 0L can also be
     * real parsed values.
     */
    override fun fromJson(reader: JsonReader): UserEntityRealm {
        var active: RealmDictionary<String>? = null
        var createdAtMs = 0L
        var darkModeStatus: String? = null
        var name: String? = null
        var email: String? = null
        var id: String? = null
        var userZoneId: String? = null
        var uid: String? = null
        var photoUrl: String? = null
        var updatedAtMs = 0L
        var userPreferences: RealmDictionary<String>? = null
        var userMeditationPrefTime: String? = null
        var utcOffset = 0L
        var subscriber: String? = null
        var articleCohortStatus: String? = null
        var meditationCohortStatus: String? = null
        var selectedGoals: RealmList<String>? = null
        var customAnchors: RealmList<String>? = null
        var customLocations: RealmList<String>? = null
        var lastUpdatedMs = 0L
        // All 32 bits set. Each recognized key clears bit n for option index n; for example,
        // reading name (index 3) ANDs with 0xfffffff7, clearing bit 3. A duplicate key overwrites
        // the local and clears a bit that is already clear, so the last value wins.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are discarded together with their values, so extra fields in
                    // the JSON never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    active = realmDictionaryOfStringAdapter.fromJson(reader)
                    // Non-nullable properties turn a JSON null into an error that names the
                    // property, so a null never reaches the constructor.
                    if (active == null) {
                        throw Util.unexpectedNull("active", "active", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    createdAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // Nullable properties accept an explicit JSON null and still clear their bit,
                    // so null is passed on instead of the declared default.
                    darkModeStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    userZoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userZoneId", "userZoneId", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    photoUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    updatedAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAtMs", "updatedAtMs", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    userPreferences = realmDictionaryOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userPreferences", "userPreferences", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    userMeditationPrefTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    utcOffset = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utcOffset", "utcOffset", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    subscriber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    articleCohortStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    meditationCohortStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    selectedGoals = realmListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("selectedGoals", "selectedGoals", reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    customAnchors = realmListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customAnchors", "customAnchors", reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    customLocations = realmListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customLocations", "customLocations", reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    mask = mask and 0xfff7ffff.toInt()
                }
            }
        }
        reader.endObject()
        // -0x100000 is 0xfff00000: bits 0 to 19 are all cleared, meaning all twenty keys were seen
        // and the not-null assertions below hold. If only email is missing, bit 4 stays set, mask
        // is -0xffff0, and the else branch runs.
        return if (mask == -0x100000) {
            UserEntityRealm(
                active = active!!,
                createdAtMs = createdAtMs,
                darkModeStatus = darkModeStatus,
                name = name!!,
                email = email,
                id = id,
                userZoneId = userZoneId!!,
                uid = uid!!,
                photoUrl = photoUrl,
                updatedAtMs = updatedAtMs,
                userPreferences = userPreferences!!,
                userMeditationPrefTime = userMeditationPrefTime,
                utcOffset = utcOffset,
                subscriber = subscriber,
                articleCohortStatus = articleCohortStatus,
                meditationCohortStatus = meditationCohortStatus,
                selectedGoals = selectedGoals!!,
                customAnchors = customAnchors!!,
                customLocations = customLocations!!,
                lastUpdatedMs = lastUpdatedMs
            )
        } else {
            // Looks up the constructor that takes every property followed by the mask and a marker
            // argument; set bits in the mask make it use the declared defaults for those
            // arguments. Longs use javaPrimitiveType so the signature matches the primitive
            // parameters.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: UserEntityRealm::class.java.getDeclaredConstructor(RealmDictionary::class.java,
                Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Long::class.javaPrimitiveType, RealmDictionary::class.java, String::class.java,
                Long::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, RealmList::class.java, RealmList::class.java,
                RealmList::class.java, Long::class.javaPrimitiveType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // Arguments go in declaration order; absent entries are null or 0L placeholders that
            // the mask tells the constructor to replace. The final null fills the marker slot.
            localConstructor.newInstance(
                active,
                createdAtMs,
                darkModeStatus,
                name,
                email,
                id,
                userZoneId,
                uid,
                photoUrl,
                updatedAtMs,
                userPreferences,
                userMeditationPrefTime,
                utcOffset,
                subscriber,
                articleCohortStatus,
                meditationCohortStatus,
                selectedGoals,
                customAnchors,
                customLocations,
                lastUpdatedMs,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserEntityRealm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, each through the delegate for its type;
        // whether null values appear in the output is decided by the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("active")
        realmDictionaryOfStringAdapter.toJson(writer, value_.active)
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value_.createdAtMs)
        writer.name("darkModeStatus")
        nullableStringAdapter.toJson(writer, value_.darkModeStatus)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("userZoneId")
        stringAdapter.toJson(writer, value_.userZoneId)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("photoUrl")
        nullableStringAdapter.toJson(writer, value_.photoUrl)
        writer.name("updatedAtMs")
        longAdapter.toJson(writer, value_.updatedAtMs)
        writer.name("userPreferences")
        realmDictionaryOfStringAdapter.toJson(writer, value_.userPreferences)
        writer.name("userMeditationPrefTime")
        nullableStringAdapter.toJson(writer, value_.userMeditationPrefTime)
        writer.name("utcOffset")
        longAdapter.toJson(writer, value_.utcOffset)
        writer.name("subscriber")
        nullableStringAdapter.toJson(writer, value_.subscriber)
        writer.name("articleCohortStatus")
        nullableStringAdapter.toJson(writer, value_.articleCohortStatus)
        writer.name("meditationCohortStatus")
        nullableStringAdapter.toJson(writer, value_.meditationCohortStatus)
        writer.name("selectedGoals")
        realmListOfStringAdapter.toJson(writer, value_.selectedGoals)
        writer.name("customAnchors")
        realmListOfStringAdapter.toJson(writer, value_.customAnchors)
        writer.name("customLocations")
        realmListOfStringAdapter.toJson(writer, value_.customLocations)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }
}
