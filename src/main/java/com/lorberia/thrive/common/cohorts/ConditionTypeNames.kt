package com.lorberia.thrive.common.cohorts

/**
 * Groups ten string constants. Names do not always mirror values: HISTORY_TASKS is
 * "progressHistoryTasksCount".
 */
object ConditionTypeNames {
    const val SUBSCRIBER = "subscriber"
    const val APP_VERSION = "appVersion"
    const val APP_VERSION_CODE = "appVersionCode"
    const val HISTORY_TASKS = "progressHistoryTasksCount"
    const val LINEAR_JOURNEY_STATUS = "linearJourneyStatus"
    const val JOURNEY_DAY = "journeyDay"
    const val JOURNEY_DAY_TASKS = "journeyDayTasks"
    const val USER_PREFERENCES = "userPreferences"
    const val SUBSCRIPTION_STATUS_CHANGE = "subscriptionStatusChange"
    const val JOINER = "joinerOperator"
}
