/*
 * Holds the cohortType label strings that the polymorphic adapter maps to each CohortApplication
 * subtype.
 */
package com.lorberia.thrive.common.cohorts

object ApplicationTypeNames {
    const val JOURNEY_TASK_VARIANT = "journeyTaskVariant"
    const val JOURNEY_SECTION_VARIANT = "journeySectionVariant"
    const val JOURNEY_VARIANT = "journeyVariant"
    const val SURVEY_TRIGGER = "surveyTrigger"
}
