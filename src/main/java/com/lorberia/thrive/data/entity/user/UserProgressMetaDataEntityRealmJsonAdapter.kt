/*
 * Reads and writes `UserProgressMetaDataEntityRealm` as a JSON object with seven named properties,
 * handing each value to a Moshi adapter fetched once when this adapter is built. `fromJson`
 * matches each name to its index in `options`, clears one bit of a mask per property seen, and
 * then builds the entity. If every property was seen, it calls the normal constructor; otherwise
 * it calls a reflective constructor that fills absent properties with their defaults. That
 * constructor is looked up on first need and cached in a volatile field shared by later calls.
 * `toJson` writes all seven properties in a fixed order.
 */
package com.lorberia.thrive.data.entity.user

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmDictionary
import java.lang.reflect.Constructor

class UserProgressMetaDataEntityRealmJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProgressMetaDataEntityRealm>() {
    /**
     * The position of each name is the index `selectName` returns, so it must match the branch
     * numbers 0 to 6 in `fromJson`.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uid", "dayCompletionMap", "id", "lastUpdatedMs", "totalMeditationMinutes",
        "startDateMs", "startDate",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "uid",
    )

    private val realmDictionaryOfNullableStringAdapter: JsonAdapter<RealmDictionary<String?>> =
        moshi.adapter(
            Types.newParameterizedType(
                RealmDictionary::class.java,
                String::class.java,
            ),
            emptySet(), "dayCompletionMap",
        )

    /**
     * Kept apart from `stringAdapter` because `id` may be null in the JSON, while a null `uid` is
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "id",
    )

    /**
     * A single primitive long adapter serves `lastUpdatedMs`, `totalMeditationMinutes` and
     * `startDateMs`.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(), "lastUpdatedMs",
    )

    private val timestampAdapter: JsonAdapter<Timestamp> = moshi.adapter(
        Timestamp::class.java, emptySet(),
        "startDate",
    )

    /**
     * Two threads may both look the constructor up; each stores an equivalent `Constructor`, so
     * the race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserProgressMetaDataEntityRealm>? = null

    override fun fromJson(reader: JsonReader): UserProgressMetaDataEntityRealm {
        var uid: String? = null
        var dayCompletionMap: RealmDictionary<String?>? = null
        var id: String? = null
        // These zeros are placeholders: when a property is missing, its mask bit stays set and the
        // default-argument constructor uses the declared default instead.
        var lastUpdatedMs: Long = 0
        var totalMeditationMinutes: Long = 0
        var startDateMs: Long = 0
        var startDate: Timestamp? = null
        // One bit per property; a cleared bit marks a property that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // `selectName` yields -1 for any name not in `options`.
            when (reader.selectName(options)) {
                0 -> {
                    uid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    dayCompletionMap = realmDictionaryOfNullableStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "dayCompletionMap", "dayCompletionMap",
                            reader,
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    totalMeditationMinutes = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalMeditationMinutes", "totalMeditationMinutes",
                            reader,
                        )
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    startDateMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startDateMs", "startDateMs", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    startDate = timestampAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // The unknown name and its whole value are skipped, so extra JSON fields do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 is 0xFFFFFF80, meaning the seven low bits are all cleared. For example, if only
        // `startDate` is absent, `mask0` is -128 or 0x40, which is -64, so the else branch runs.
        if (mask0 == -128) {
            // Every property was present, so no default values are needed
            return UserProgressMetaDataEntityRealm(
                uid as String,
                dayCompletionMap as RealmDictionary<String?>,
                id,
                lastUpdatedMs,
                totalMeditationMinutes,
                startDateMs,
                startDate as Timestamp,
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor: Constructor<UserProgressMetaDataEntityRealm> =
                this.constructorRef ?: UserProgressMetaDataEntityRealm::class.java.getDeclaredConstructor(
                    String::class.java,
                    RealmDictionary::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Timestamp::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // `mask0` is the defaults bitmask: a set bit among bits 0 to 6 tells the constructor
            // to use that parameter's declared default. With -64, a null `startDate` is replaced
            // by its default. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                uid,
                dayCompletionMap,
                id,
                lastUpdatedMs,
                totalMeditationMinutes,
                startDateMs,
                startDate,
                mask0,
                null,
            )
        }
    }

    /**
     * A null value throws rather than writing JSON null; a null `id` is still written through
     * `nullableStringAdapter`.
     */
    override fun toJson(writer: JsonWriter, value_: UserProgressMetaDataEntityRealm?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        // The key names match `options`, so output from `toJson` reads back through `fromJson`
        // with the mask at -128.
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("dayCompletionMap")
        realmDictionaryOfNullableStringAdapter.toJson(writer, value_.dayCompletionMap)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.name("totalMeditationMinutes")
        longAdapter.toJson(writer, value_.totalMeditationMinutes)
        writer.name("startDateMs")
        longAdapter.toJson(writer, value_.startDateMs)
        writer.name("startDate")
        timestampAdapter.toJson(writer, value_.startDate)
        writer.endObject()
    }

    /**
     * The capacity of 53 equals the length of the appended text.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(UserProgressMetaDataEntityRealm)")
    }
}
