/*
 * Reads and writes CohortEntityRealm as a JSON object with seven named fields. fromJson matches
 * each name against a fixed option table, decodes the value with a delegate adapter for that
 * field, and clears one bit of a presence mask for each field seen. The mask then picks the
 * primary constructor when every field appeared, or a defaults constructor found by reflection
 * that fills missing fields with their declared defaults. toJson writes the same seven fields
 * back. Delegate adapters and the cached constructor are built once per adapter instance and
 * reused by later calls.
 */
package com.lorberia.thrive.data.entity.cohort

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import java.lang.reflect.Constructor

class CohortEntityRealmJsonAdapter(moshi: Moshi) : JsonAdapter<CohortEntityRealm>() {
    /**
     * The order of these names fixes the indices that selectName returns, so the when branches in
     * fromJson must stay aligned with it; a new name needs a new branch and a new mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "active",
        "conditions",
        "baseJourneyIds",
        "journeyPrefix",
        "cohortApplication",
                "id",
                "lastUpdatedMs",
    )


    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "active")

    /**
     * One adapter serves both conditions and baseJourneyIds; the last argument only names the
     * field in error messages.
     */
    private val realmListOfStringAdapter: JsonAdapter<RealmList<String>> = moshi.adapter(Types.newParameterizedType(RealmList::class.java, String::class.java), emptySet(), "conditions")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "journeyPrefix")

    private val realmDictionaryOfNullableStringAdapter: JsonAdapter<RealmDictionary<String?>> = moshi.adapter(Types.newParameterizedType(RealmDictionary::class.java, String::class.java), emptySet(), "cohortApplication")
    /**
     * Built the same way as stringAdapter; the difference is that fromJson accepts null from it,
     * so id may stay null.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "lastUpdatedMs")


    @Volatile
    private var constructorRef: Constructor<CohortEntityRealm>? = null


    override fun fromJson(reader: JsonReader): CohortEntityRealm {
        var active: Boolean? = false
        var conditions: RealmList<String>? = null
        var baseJourneyIds: RealmList<String>? = null
        var journeyPrefix: String? = null
        var cohortApplication: RealmDictionary<String?>? = null
        var id: String? = null
        var lastUpdatedMs: Long? = 0L
        // Bits 0 to 6 each stand for one field that has not been read yet; all bits start set.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra JSON keys
                    // never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    active = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("active", "active", reader)

                    // "and -2" clears bit 0; the other branches clear bits 1 to 6 with -3, -5, -9,
                    // -17, -33 and -65.
                    mask0 = mask0 and -2
                }

                1 -> {
                    conditions = realmListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("conditions", "conditions", reader)

                    mask0 = mask0 and -3
                }

                2 -> {
                    baseJourneyIds = realmListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("baseJourneyIds", "baseJourneyIds", reader)

                    mask0 = mask0 and -5
                }


                3 -> {
                    journeyPrefix = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("journeyPrefix", "journeyPrefix", reader)

                    mask0 = mask0 and -9
                }

                4 -> {
                    cohortApplication = realmDictionaryOfNullableStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cohortApplication", "cohortApplication", reader)

                    mask0 = mask0 and -17
                }
                5 -> {
                    // No null check here: an explicit JSON null stores null and still marks id as
                    // present.
                    id = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and -33
                }
                6 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)

                    mask0 = mask0 and -65
                }

            }
        }
        reader.endObject()


        // -128 is -1 with the low seven bits cleared, meaning every field was read. For example,
        // JSON with only active and id gives -1 and -2 and -33 = -34, which takes the defaults
        // path.
        return if (mask0 == -128) {

            CohortEntityRealm(
                active!!,
                conditions as RealmList<String>,
                baseJourneyIds as RealmList<String>,
                journeyPrefix as String,
                cohortApplication as RealmDictionary<String?>,
                id,
                lastUpdatedMs!!
            )
        } else {

            val localConstructor = constructorRef ?: CohortEntityRealm::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                RealmList::class.java,
                RealmList::class.java,
                String::class.java,
                RealmDictionary::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }


            // The trailing null fills the marker parameter; mask bits that are still set tell the
            // constructor to use the declared defaults for those fields.
            localConstructor.newInstance(
                    active,
                    conditions,
                    baseJourneyIds,
                    journeyPrefix,
                    cohortApplication,
                    id,
                    lastUpdatedMs,
                    mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CohortEntityRealm?) {

        // Null input is rejected here; wrap this adapter with nullSafe() to write JSON null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")


        // All seven fields are written on every call, in the same order as the option table.
        writer.beginObject()

        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)

        writer.name("conditions")
        realmListOfStringAdapter.toJson(writer, value_.conditions)

        writer.name("baseJourneyIds")
        realmListOfStringAdapter.toJson(writer, value_.baseJourneyIds)

        writer.name("journeyPrefix")
        stringAdapter.toJson(writer, value_.journeyPrefix)

        writer.name("cohortApplication")
        realmDictionaryOfNullableStringAdapter.toJson(writer, value_.cohortApplication)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)

        writer.endObject()
    }

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(CohortEntityRealm)") }
}
