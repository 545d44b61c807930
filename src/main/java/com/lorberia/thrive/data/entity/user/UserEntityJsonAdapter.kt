/*
 * Converts UserEntity to and from a JSON object of 21 keys. It uses one delegate adapter per value
 * type, all obtained from the given Moshi instance: string maps, Long, String, Firebase Timestamp
 * and string lists. fromJson takes the keys in any order and skips unknown ones. It throws on JSON
 * null for every non-nullable property, while darkModeStatus, email, id, photoUrl,
 * userMeditationPrefTime and subscriber accept null. Each key read clears one bit of a 21-bit
 * mask. A complete object calls the constructor directly, and otherwise a cached reflective
 * constructor fills in defaults. toJson writes all 21 keys in the order listed in options.
 */
package com.lorberia.thrive.data.entity.user

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserEntity>() {
    /**
     * The index of each name is both its when branch in fromJson and the mask bit it clears. For
     * example, "uid" is index 8 and clears 0x100, so any insertion or reordering shifts every
     * later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "active", "createdAtMs", "darkModeStatus", "name", "email", "startDate", "id",
        "userZoneId", "uid", "photoUrl", "updatedAtMs", "userPreferences", "userMeditationPrefTime",
        "utcOffset", "subscriber", "articleCohortStatus", "meditationCohortStatus",
        "selectedGoals", "customAnchors", "customLocations", "lastUpdatedMs"
    )

    @Volatile
    private var constructorRef: Constructor<UserEntity>? = null

    /**
     * This map adapter also serves userPreferences. The last argument is the property name Moshi
     * attaches to this lookup.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.javaObjectType, String::class.javaObjectType), emptySet(), "active")
    /**
     * Shared by all four Long properties: createdAtMs, updatedAtMs, utcOffset and lastUpdatedMs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createdAtMs")
    /**
     * Returns null for JSON null instead of failing. It serves the six nullable String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType, emptySet(), "darkModeStatus")
    /**
     * Built for the same type as nullableStringAdapter. The difference lies in fromJson, which
     * turns a null result for name, userZoneId or uid into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.javaObjectType, emptySet(), "name")
    private val timestampAdapter: JsonAdapter<Timestamp> = moshi.adapter(Timestamp::class.javaObjectType, emptySet(), "startDate")
    /**
     * Values are typed Any, so nested numbers and lists come back in whatever form the Moshi
     * instance reads untyped JSON. By default Moshi reads numbers as Double, so a stored 10 reads
     * back as 10.0.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.javaObjectType, Any::class.javaObjectType), emptySet(), "articleCohortStatus")
    /**
     * Shared by selectedGoals, customAnchors and customLocations.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.javaObjectType), emptySet(), "selectedGoals")

    override fun fromJson(reader: JsonReader): UserEntity {
        var active: Map<String, String>? = null
        // Long locals start at 0 only as placeholders. If the key is absent, its bit stays set and
        // the reflective constructor uses the declared default instead of this 0.
        var createdAtMs: Long = 0
        var darkModeStatus: String? = null
        var name: String? = null
        var email: String? = null
        var startDate: Timestamp? = null
        var id: String? = null
        var userZoneId: String? = null
        var uid: String? = null
        var photoUrl: String? = null
        var updatedAtMs: Long = 0
        var userPreferences: Map<String, String>? = null
        var userMeditationPrefTime: String? = null
        var utcOffset: Long = 0
        var subscriber: String? = null
        var articleCohortStatus: Map<String, Any>? = null
        var meditationCohortStatus: Map<String, Any>? = null
        var selectedGoals: List<String>? = null
        var customAnchors: List<String>? = null
        var customLocations: List<String>? = null
        var lastUpdatedMs: Long = 0
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name not listed. An
            // unknown key is skipped together with its whole value, however deeply nested.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value. Its bit is already clear, so
                    // the mask does not change.
                    active = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    createdAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // There is no null check here. JSON null is stored and still clears the bit,
                    // so an explicit null overrides any default, whereas an absent key keeps the
                    // default.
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
                    startDate = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    userZoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userZoneId", "userZoneId", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    photoUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    updatedAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAtMs", "updatedAtMs", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    userPreferences = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userPreferences", "userPreferences", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    userMeditationPrefTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    utcOffset = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utcOffset", "utcOffset", reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    subscriber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    articleCohortStatus = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleCohortStatus", "articleCohortStatus", reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    meditationCohortStatus = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meditationCohortStatus", "meditationCohortStatus", reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    selectedGoals = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedGoals", "selectedGoals", reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    customAnchors = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customAnchors", "customAnchors", reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    customLocations = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customLocations", "customLocations", reader)
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    mask = mask and 0xffefffff.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffe00000 has bits 0 to 20 clear, meaning all 21 keys were read, and the casts cannot
        // fail because each non-nullable branch already threw on null. JSON lacking only
        // "photoUrl" leaves bit 9 set, giving 0xffe00200, so the else branch runs.
        if (mask == 0xffe00000.toInt()) {
            return UserEntity(
                active as Map<String, String>, createdAtMs, darkModeStatus, name as String, email, startDate as Timestamp, id, userZoneId as String,
                uid as String, photoUrl, updatedAtMs, userPreferences as Map<String, String>, userMeditationPrefTime, utcOffset,
                subscriber, articleCohortStatus as Map<String, Any>, meditationCohortStatus as Map<String, Any>, selectedGoals as List<String>,
                customAnchors as List<String>, customLocations as List<String>, lastUpdatedMs
            )
        } else {
            // These parameter types must match UserEntity's constructor in order, followed by the
            // Int mask and the marker. MutableList and List both resolve to java.util.List. A
            // mismatch throws NoSuchMethodException on the first incomplete read, not at adapter
            // creation.
            val constructor = this.constructorRef ?: UserEntity::class.java.getDeclaredConstructor(
                Map::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Timestamp::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, Map::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java, Map::class.java, Map::class.java, MutableList::class.java, MutableList::class.java, MutableList::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments follow the same order as the lookup above. The mask tells the
            // constructor which of the 21 slots to replace with defaults, and null is passed for
            // the marker slot.
            return constructor.newInstance(
                active, createdAtMs, darkModeStatus, name, email, startDate, id, userZoneId, uid, photoUrl,
                updatedAtMs, userPreferences, userMeditationPrefTime, utcOffset, subscriber,
                articleCohortStatus, meditationCohortStatus, selectedGoals, customAnchors, customLocations, lastUpdatedMs,
                mask, null
            )
        }
    }

    /**
     * Rejects a null value_ with an exception. Callers that must write JSON null wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UserEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, including nullable ones. Whether a null value is emitted or
        // its name dropped depends on the writer's serializeNulls setting.
        writer.name("active")
        mapOfStringStringAdapter.toJson(writer, value_.active)
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value_.createdAtMs)
        writer.name("darkModeStatus")
        nullableStringAdapter.toJson(writer, value_.darkModeStatus)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("startDate")
        // The Timestamp form in the output is whatever the Moshi instance's Timestamp adapter
        // produces, and fromJson reads it back through the same delegate.
        timestampAdapter.toJson(writer, value_.startDate)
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
        mapOfStringStringAdapter.toJson(writer, value_.userPreferences)
        writer.name("userMeditationPrefTime")
        nullableStringAdapter.toJson(writer, value_.userMeditationPrefTime)
        writer.name("utcOffset")
        longAdapter.toJson(writer, value_.utcOffset)
        writer.name("subscriber")
        nullableStringAdapter.toJson(writer, value_.subscriber)
        writer.name("articleCohortStatus")
        mapOfStringAnyAdapter.toJson(writer, value_.articleCohortStatus)
        writer.name("meditationCohortStatus")
        mapOfStringAnyAdapter.toJson(writer, value_.meditationCohortStatus)
        writer.name("selectedGoals")
        listOfStringAdapter.toJson(writer, value_.selectedGoals)
        writer.name("customAnchors")
        listOfStringAdapter.toJson(writer, value_.customAnchors)
        writer.name("customLocations")
        listOfStringAdapter.toJson(writer, value_.customLocations)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * Returned whenever the adapter is printed, naming the type it converts.
     */
    override fun toString(): String = "GeneratedJsonAdapter(UserEntity)"
}
