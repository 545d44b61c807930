/*
 * Reads and writes CohortApplication values by looking up the cohortType field and passing the
 * object to the adapter registered for that label. Labels not registered here yield
 * CohortApplication.Incompatible instead of an error.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class CohortApplicationJsonAdapter(moshi: Moshi) : JsonAdapter<CohortApplication>() {
    @Suppress("UNCHECKED_CAST")
    private val runtimeAdapter: JsonAdapter<CohortApplication> = PolymorphicJsonAdapterFactory.of(
        CohortApplication::class.java, "cohortType"
    )
        .withSubtype(CohortApplication.JourneySectionVariant::class.java, ApplicationTypeNames.JOURNEY_SECTION_VARIANT)
        .withSubtype(CohortApplication.JourneyTaskVariant::class.java, ApplicationTypeNames.JOURNEY_TASK_VARIANT)
        .withSubtype(CohortApplication.JourneyVariant::class.java, ApplicationTypeNames.JOURNEY_VARIANT)
        .withSubtype(CohortApplication.SurveyTrigger::class.java, ApplicationTypeNames.SURVEY_TRIGGER)
        .withDefaultValue(CohortApplication.Incompatible)
        .create(CohortApplication::class.java, emptySet(), moshi) as JsonAdapter<CohortApplication>

    /**
     * For example, an object with cohortType journeyVariant goes to the JourneyVariant adapter,
     * which sees the cohortType key and skips it as unknown.
     */
    override fun fromJson(reader: JsonReader): CohortApplication? {
        return runtimeAdapter.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value_: CohortApplication?) {
        runtimeAdapter.toJson(writer, value_)
    }
}
