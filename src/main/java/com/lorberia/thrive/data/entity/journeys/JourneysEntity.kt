/*
 * Holds one journey record that Moshi reads from and writes to JSON and that Android can pass as a
 * Parcelable; fields missing from the JSON keep their defaults.
 */
package com.lorberia.thrive.data.entity.journeys

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class JourneysEntity(
    var active: Boolean = false,
    var description: String = "",
    var duration: Int = 1,
    var imageId: String = "",
    var interval: String = "",
    @Json(name = "default")
    @JvmField
    var isDefault: Boolean = false,
    var sessionDuration: String = "",
    var title: String = "",
    var type: String = JourneyTypeEntity.ARTICLE().type,
    var version: String = "",
    val subscriptionType: String = "FREE",
    val subscribers: List<String> = emptyList(),
    val journeySwitchSubscribers: List<String> = emptyList(),
    val priority: Long = 0L,
    var availablePreferences: String = "",
    val audioArticlesEnabled: Boolean = false,
    val journeyVersion: Long = 0,
    val tasks: List<TaskItemEntity>  = listOf(),
    val linearJourneySubscribers: List<String> = listOf(),
) : BaseEntity(), Parcelable {

    fun isLinearJourney(): Boolean {
        // A journey is linear only when it has at least one task and "HABIT" is among
        // linearJourneySubscribers, so an empty task list always gives false.
        return tasks.isNotEmpty() && linearJourneySubscribers.contains("HABIT")
    }

    fun setJourneyType(journeyType: JourneyTypeEntity) {
        // Only the type string is kept.
        type = journeyType.type
    }
}
