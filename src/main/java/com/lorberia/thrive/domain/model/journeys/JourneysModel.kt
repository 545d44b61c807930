/*
 * Holds one journey as a Parcelable, Moshi-serialized record, with defaults for every field except
 * priority, plus read-only values derived from those fields. A journey counts as linear only when
 * it has tasks and its linear subscribers include "HABIT"; its length then comes from the task
 * count.
 */
package com.lorberia.thrive.domain.model.journeys

import android.os.Parcelable
import com.google.firebase.firestore.Exclude
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.journeys.JourneyTypeEntity
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.models.BaseModel
import com.lorberia.thrive.models.preferences.JourneyPreferences
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class JourneysModel(
    var active: Boolean = false,
    var description: String = "",
    var duration: Int = 1,
    var imageId: String = "",
    var interval: String = "",
    var isDefault: Boolean = false,
    var sessionDuration: String = "",
    var title: String = "",
    var type: String = JourneyTypeModel.ARTICLE().type,
    var version: String = "",
    var subscriptionType: String = "FREE",
    var priority: Long,
    val subscribers: List<String> = emptyList(),
    val journeySwitchSubscribers: List<String> = emptyList(),
    val availablePreferences: String = "",
    val audioArticlesEnabled: Boolean = false,
    val journeyVersion: Long = 0L,
    val tasks: List<BaseTaskModel> = emptyList(),
    val linearJourneySubscribers: List<String> = emptyList()
) : BaseModel(), Parcelable {

    /**
     * Exclude keeps the parsed object out of Firestore mapping, and lazy parses the string only
     * once, on first access.
     */
    @get:Exclude
    val availablePreferencesModel: JourneyPreferences.MeditationJourneyPreferences by lazy {
        JourneyPreferences.MeditationJourneyPreferences.createFromJson(availablePreferences)
    }

    val commonJourneyId: String
        get() {
            // For "abc_123_x" the result is "123". An id without '_' or a null id gives "".
            return this.id?.split('_')?.getOrElse(1) { "" } ?: ""
        }

    /**
     * A linear journey with 5 tasks and duration 3 reports 5; any other journey reports duration.
     */
    val journeyDuration: Int
        get() = if (isLinearJourney) tasks.size else duration

    val journeyType: JourneyTypeEntity
        get() = JourneyTypeEntity.getType(type)

    /**
     * Tasks alone are not enough: the "HABIT" entry must also be present.
     */
    val isLinearJourney: Boolean
        get() = tasks.isNotEmpty() && linearJourneySubscribers.contains("HABIT")
}
