/*
 * Converts CohortModel objects to and from JSON, covering the five constructor properties plus id
 * and lastUpdatedMs, which are set on the object after it is built. Reading fills locals and
 * records in a bit mask which constructor keys appeared. It builds the object through the plain
 * constructor when all five were present, and otherwise through a cached reflected defaults
 * constructor. It then copies id and lastUpdatedMs onto the new object. Writing handles all seven
 * properties in a fixed order.
 */
package com.lorberia.thrive.models.cohort

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.common.cohorts.CohortApplication
import com.lorberia.thrive.common.cohorts.CohortCondition
import java.lang.reflect.Constructor

class CohortModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CohortModel>() {
    /**
     * Indices 0 to 4 are constructor parameters tracked in the mask; 5 and 6 are properties
     * assigned after construction and take no mask bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("active", "conditions",
            "baseJourneyIds", "journeyPrefix", "cohortApplication", "id", "lastUpdatedMs")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "active")

    private val listOfCohortConditionAdapter: JsonAdapter<List<CohortCondition>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CohortCondition::class.java), emptySet(), "conditions")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "baseJourneyIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "journeyPrefix")

    private val cohortApplicationAdapter: JsonAdapter<CohortApplication> = moshi.adapter(
        CohortApplication::class.java,
        emptySet(), "cohortApplication")

    /**
     * Used only for id, the one value read here without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "lastUpdatedMs")

    @Volatile
    private var constructorRef: Constructor<CohortModel>? = null
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(CohortModel)") }

    override fun toJson(
        writer: JsonWriter,
        value_: CohortModel?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("conditions")
        listOfCohortConditionAdapter.toJson(writer, value_.conditions)
        writer.name("baseJourneyIds")
        listOfStringAdapter.toJson(writer, value_.baseJourneyIds)
        writer.name("journeyPrefix")
        stringAdapter.toJson(writer, value_.journeyPrefix)
        writer.name("cohortApplication")
        cohortApplicationAdapter.toJson(writer, value_.cohortApplication)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    override fun fromJson(
        reader: JsonReader
    ): CohortModel = reader.run {
        // This false is only a placeholder: if active is absent its mask bit stays set, and the
        // constructor's default of true is used instead.
        var active: Boolean = false
        var conditions: List<CohortCondition>? = null
        var baseJourneyIds: List<String>? = null
        var journeyPrefix: String? = null
        var cohortApplication: CohortApplication? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        // Each cleared bit marks a constructor parameter that was present in the JSON.
        var mask0 = -1
        // Separates a JSON null for id from a missing id key, because only the first should
        // overwrite the id the object already holds.
        var idSet = false
        beginObject()
        while (hasNext()) {
            when (this.selectName(options)) {
                -1 -> {
                    skipName()
                    // Unknown keys and their values are skipped without error.
                    skipValue()
                }
                0 -> {
                    active = booleanAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("active", "active", this)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    conditions = listOfCohortConditionAdapter.fromJson(this)
                    if (conditions == null) {
                        throw Util.unexpectedNull("conditions", "conditions", this)

                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    baseJourneyIds = listOfStringAdapter.fromJson(this)
                    if (baseJourneyIds == null) {
                        throw Util.unexpectedNull("baseJourneyIds", "baseJourneyIds", this)

                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    journeyPrefix = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("journeyPrefix", "journeyPrefix", this)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    cohortApplication =
                        cohortApplicationAdapter.fromJson(this) ?: throw Util.unexpectedNull("cohortApplication", "cohortApplication", this)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    id = nullableStringAdapter.fromJson(this)
                    idSet = true
                }
                6 -> {
                    // A present but null lastUpdatedMs throws; an absent one leaves the local
                    // null.
                    lastUpdatedMs =
                        longAdapter.fromJson(this) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", this)
                }
            }
        }
        endObject()
        // All five low bits cleared means every constructor key was read, so the casts cannot
        // fail.
        if (mask0 == 0xffffffe0.toInt()) {
            CohortModel(
                active = active,
                conditions = conditions as List<CohortCondition>,
                baseJourneyIds = baseJourneyIds as List<String>,
                journeyPrefix = journeyPrefix as String,
                cohortApplication = cohortApplication as CohortApplication
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor = this@CohortModelJsonAdapter.constructorRef ?: CohortModel::class.java.getDeclaredConstructor(
                Boolean::class.java, List::class.java, List::class.java, String::class.java, CohortApplication::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@CohortModelJsonAdapter.constructorRef = it }
            // Example: JSON with only active and conditions gives mask 0xfffffffc, so the
            // constructor fills baseJourneyIds, journeyPrefix and cohortApplication with an empty
            // list, an empty string and JourneySectionVariant("") from CohortModel's defaults.
            localConstructor.newInstance(active, conditions, baseJourneyIds, journeyPrefix, cohortApplication, mask0, null)
        }.also {
            // Runs after either branch; id changes only if its key appeared, even with a null
            // value.
            if (idSet) {
                it.id = id
            }
            // When lastUpdatedMs was absent, the value the new object already has is kept.
            it.lastUpdatedMs = lastUpdatedMs ?: it.lastUpdatedMs
        }
    }
}
