/*
 * Holds one user's progress through a journey, serializable by Moshi and passable as an Android
 * Parcelable. A companion factory builds a new record from a journey and the section it starts on.
 * Progress fields are mutable vars that callers update in place, while journey metadata copied at
 * creation stays read-only.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import kotlinx.parcelize.Parcelize
import java.util.Calendar
import java.util.UUID

/**
 * Every property has a default, so the Moshi generated adapter can fill in keys that are absent
 * from the JSON. The id and lastUpdatedMs properties override BaseEntity members.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class UserJourneyEntity(
    var activeJourneySectionId: String = "",
    var activeJourneySectionRank: Long = 1,
    var journeyId: String = "",
    var lastCompletedOnOffset: Long = 0L,
    var lastVisited: Long = 0,
    val uid: String = "",
    override var id: String? = "",
    val createdAtMs: Long = 0L,
    var tasksCompleted: List<String> = emptyList(),
    var type: String = "",
    var version: String = "",
    val title: String = "",
    val description: String = "",
    val imageId: String = "",
    val interval: String = "",
    val subscribers: List<String> = emptyList(),
    var activePreferences: String = "",
    override var lastUpdatedMs: Long = 0L,
    val isLinearJourney: Boolean = false
) : BaseEntity() {

    companion object {
        /**
         * Throws IllegalArgumentException when the section has a null id.
         */
        fun createNewEntity(
            uid: String,
            journey: JourneysModel,
            journeySection: JourneysSectionModel
        ): UserJourneyEntity {
            // lastVisited and createdAtMs each read the clock separately, so they can differ by a
            // few milliseconds. The id is a random UUID, and activePreferences and lastUpdatedMs
            // keep their defaults.
            return UserJourneyEntity(
                activeJourneySectionId = requireNotNull(journeySection.id),
                activeJourneySectionRank = 1,
                journeyId = journey.id.toString(),
                lastCompletedOnOffset = 0L,
                lastVisited = Calendar.getInstance().timeInMillis,
                uid = uid,
                id = UUID.randomUUID().toString(),
                createdAtMs = Calendar.getInstance().timeInMillis,
                tasksCompleted = mutableListOf(),
                type = journey.type,
                version = journey.version,
                title = journey.title,
                description = journey.description,
                imageId = journey.imageId,
                interval = journey.interval,
                subscribers = journey.subscribers,
                isLinearJourney = journey.isLinearJourney
            )
        }
    }
}
