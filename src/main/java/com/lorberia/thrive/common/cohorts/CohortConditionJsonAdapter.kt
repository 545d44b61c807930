/*
 * Reads and writes the CohortCondition family through a polymorphic adapter keyed on the JSON
 * "type" string, which picks one of ten registered subtypes. Each label maps to one subtype class,
 * so {"type":"journeyDay",...} is handed to the JourneyDay adapter. Any other label decodes to
 * CohortCondition.Incompatible instead of failing.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class CohortConditionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CohortCondition>() {
    /**
     * Built once per adapter instance. The cast is required because create returns a JsonAdapter
     * of unknown element type.
     */
    private val runtimeAdapter = PolymorphicJsonAdapterFactory.of(CohortCondition::class.java, "type")
        .withSubtype(CohortCondition.AppVersion::class.java, "appVersion")
        .withSubtype(CohortCondition.AppVersionCode::class.java, "appVersionCode")
        .withSubtype(CohortCondition.HistoryTasksCount::class.java, "progressHistoryTasksCount")
        .withSubtype(CohortCondition.JoinerOperator::class.java, "joinerOperator")
        .withSubtype(CohortCondition.JourneyDay::class.java, "journeyDay")
        .withSubtype(CohortCondition.JourneyDayTasks::class.java, "journeyDayTasks")
        .withSubtype(CohortCondition.LinearJourneyStatus::class.java, "linearJourneyStatus")
        .withSubtype(CohortCondition.Subscriber::class.java, "subscriber")
        .withSubtype(CohortCondition.SubscriptionStatusChange::class.java, "subscriptionStatusChange")
        .withSubtype(CohortCondition.UserPreferences::class.java, "userPreferences")
        .withDefaultValue(CohortCondition.Incompatible)
        .create(CohortCondition::class.java, emptySet(), moshi) as JsonAdapter<CohortCondition>

    override fun fromJson(reader: JsonReader): CohortCondition? = runtimeAdapter.fromJson(reader)

    /**
     * Writing goes through the same subtype table, so the emitted "type" label is the one
     * registered for the value's class.
     */
    override fun toJson(writer: JsonWriter, value: CohortCondition?) {
        runtimeAdapter.toJson(writer, value)
    }
}
