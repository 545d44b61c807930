/*
 * Holds a user's progress through one journey (active section, completed task ids, last visit)
 * together with journey details and preferences stored as a JSON string. The string is parsed
 * lazily into a meditation preference object and rewritten through a Moshi adapter on update.
 */
package com.lorberia.thrive.domain.model.journeys

import android.os.Parcelable

import com.google.firebase.firestore.Exclude
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.models.BaseModel
import com.lorberia.thrive.models.preferences.ActiveJourneyPreference

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for object
 * mappers.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class UserJourneyModel(
    var activeJourneySectionId: String = "",
    var activeJourneySectionRank: Long = 1,
    var journeyId: String = "",
    var lastCompletedOnOffset: Long = 0,
    var lastVisited: Long? = 0,
    var tasksCompleted: ArrayList<String> = arrayListOf(),
    var type: String = "",
    var version: String = "",
    val title: String = "",
    val description: String = "",
    val imageId: String = "",
    val interval: String = "",
    val uid: String = "",
    val subscribers: List<String> = listOf(),
    var activePreferences: String = "",
    val isLinearJourney: Boolean = false,
) : BaseModel(), Parcelable {

    /**
     * The getter is excluded so Firestore does not map this derived value.
     */
    @get:Exclude
    val activePreferencesModel: ActiveJourneyPreference.MeditationJourneyPreference by lazy {
        ActiveJourneyPreference.MeditationJourneyPreference.createFromJson(activePreferences)
    }

    // Second '_'-separated segment of journeyId
    val commonJourneyId: String
        get() = journeyId.split('_').getOrElse(1) { "" }

    fun updateActivePreferences(preference: ActiveJourneyPreference.MeditationJourneyPreference) {
        val moshi = MoshiConverter.getInstance().moshi
        val adapter =
            moshi.adapter(ActiveJourneyPreference.MeditationJourneyPreference::class.java)
        // Only the string changes; an already read activePreferencesModel keeps its cached value.
        activePreferences = adapter.toJson(preference)
    }
}
