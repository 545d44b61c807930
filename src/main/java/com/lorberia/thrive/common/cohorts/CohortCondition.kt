/*
 * Models cohort conditions that are read from JSON with Moshi and passed between Android
 * components as Parcelables. The sealed adapter picks each subtype by matching the JSON
 * discriminator to its TypeLabel, and any unrecognized label yields Incompatible. Keep stops
 * shrinking from removing these classes. Most conditions pair a conditionOperator string with
 * their values, and nothing here evaluates them.
 */
package com.lorberia.thrive.common.cohorts

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import dev.zacsweers.moshix.sealed.annotations.DefaultObject
import dev.zacsweers.moshix.sealed.annotations.TypeLabel
import kotlinx.parcelize.Parcelize

/**
 * The "sealed:type" generator makes the "type" key the discriminator, so every subtype's TypeLabel
 * must be unique.
 */
@JsonClass(generateAdapter = true, generator = "sealed:type")
@Keep
sealed interface CohortCondition : Parcelable {

    /**
     * The version stays as text here, while AppVersionCode keeps a numeric Long. Any ordering of
     * these values is left to whatever reads them.
     */
    @JsonClass(generateAdapter = true)
    @TypeLabel(label = "appVersion")
    @Keep
    @Parcelize
    data class AppVersion(
        val conditionOperator: String,
        val version: String,
        val userParameter: String
    ) : CohortCondition

    @JsonClass(generateAdapter = true)
    @TypeLabel(label = "appVersionCode")
    @Keep
    @Parcelize
    data class AppVersionCode(
        val conditionOperator: String,
        val versionCode: Long,
        val userParameter: String
    ) : CohortCondition

    /**
     * The wire label differs from the class name, so renaming the class keeps the JSON format but
     * changing the label does not.
     */
    @JsonClass(generateAdapter = true)
    @TypeLabel(label = "progressHistoryTasksCount")
    @Keep
    @Parcelize
    data class HistoryTasksCount(
        val conditionOperator: String,
        val count: Int,
        val relativeOffset: Int,
        val userParameter: String
    ) : CohortCondition

    /*
    NOTE: Fallback for condition types that are not recognized.
     */
    @DefaultObject
    @Keep
    @Parcelize
    object Incompatible : CohortCondition

    /**
     * This carries only an operator and no values of its own.
     */
    @JsonClass(generateAdapter = true)
    @TypeLabel(label = "joinerOperator")
    @Keep
    @Parcelize
    data class JoinerOperator(
        val conditionOperator: String
    ) : CohortCondition

    @JsonClass(generateAdapter = true)
    @TypeLabel(label = "journeyDay")
    @Keep
    @Parcelize
    data class JourneyDay(
        val conditionOperator: String,
        val journeyId: String,
        val journeyDay: Long
    ) : CohortCondition

    @JsonClass(generateAdapter = true)
    @TypeLabel(label = "journeyDayTasks")
    @Keep
    @Parcelize
    data class JourneyDayTasks(
        val conditionOperator: String,
        val journeyId: String,
        val tasksCompleted: Int
    ) : CohortCondition

    @JsonClass(generateAdapter = true)
    @TypeLabel(label = "linearJourneyStatus")
    @Keep
    @Parcelize
    data class LinearJourneyStatus(
        val conditionOperator: String,
        val isLinearJourney: Boolean,
        val journeyId: String
    ) : CohortCondition

    /**
     * Moshi matches fields by name, so this different parameter order only matters for positional
     * constructor calls.
     */
    @JsonClass(generateAdapter = true)
    @TypeLabel(label = "subscriber")
    @Keep
    @Parcelize
    data class Subscriber(
        val subscriber: String,
        val conditionOperator: String,
    ) : CohortCondition

    /**
     * This is the only condition without a conditionOperator. SubscriptionStatus must be a type
     * that both Moshi and Parcelize can handle.
     */
    @JsonClass(generateAdapter = true)
    @TypeLabel(label = "subscriptionStatusChange")
    @Keep
    @Parcelize
    data class SubscriptionStatusChange(
        val subscriptionStatus: SubscriptionStatus
    ) : CohortCondition

    @JsonClass(generateAdapter = true)
    @TypeLabel(label = "userPreferences")
    @Keep
    @Parcelize
    data class UserPreferences(
        val conditionOperator: String,
        val userParameter: String,
        val value: String
    ) : CohortCondition

}
