package com.lorberia.thrive.common.cohorts

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import dev.zacsweers.moshix.sealed.annotations.DefaultObject
import dev.zacsweers.moshix.sealed.annotations.TypeLabel
import kotlinx.parcelize.Parcelize

/**
 * Configuration applied for a cohort, parsed polymorphically by its "cohortType" label.
 */
@Keep
@JsonClass(generateAdapter = true, generator = "sealed:cohortType")
sealed interface CohortApplication: Parcelable {
    /**
     * Variant of a particular journey, described by its name.
     * */
    @Keep
    @Parcelize
    @TypeLabel("journeyVariant")
    @JsonClass(generateAdapter = true)
    data class JourneyVariant(
        val journeyName: String
    ) : CohortApplication

    /**
     * Variant of journey tasks, described by a journey prefix.
     * */
    @Keep
    @Parcelize
    @TypeLabel("journeyTaskVariant")
    @JsonClass(generateAdapter = true)
    data class JourneyTaskVariant(
        val journeyPrefix: String
    ) : CohortApplication

    /**
     * Variant of journey sections, described by a journey prefix.
     * */
    @Keep
    @Parcelize
    @TypeLabel("journeySectionVariant")
    @JsonClass(generateAdapter = true)
    data class JourneySectionVariant(
        val journeyPrefix: String
    ) : CohortApplication

    /**
     * Fallback for unknown or unmapped cohortType values.
     */
    @DefaultObject
    @Parcelize
    object Incompatible : CohortApplication

    /** Known values of [SurveyTrigger.trigger]. */
    object Trigger {
        /**
         * Values are compared as raw strings against SurveyTrigger.trigger, so spelling and case
         * must match the JSON.
         */
        const val HOME_LOAD = "HOME-LOAD"

        /**
         * No check restricts trigger to these constants; any other string parses and is kept.
         */
        const val TASK_QUIT = "TASK-QUIT"
    }

    /**
     * Surveys, identified by [surveyIds], tied to the given [trigger], for example
     * [Trigger.HOME_LOAD] or [Trigger.TASK_QUIT].
     */
    @Keep
    @Parcelize
    @TypeLabel("surveyTrigger")
    @JsonClass(generateAdapter = true)
    data class SurveyTrigger(
        val trigger: String,
        val surveyIds: List<String>
    ) : CohortApplication
}
