/*
 * Holds a user's profile, journey, cohort, goal and preference data as a parcelable model. Two
 * read-only properties are derived from the mutable fields on each read rather than stored.
 */
package com.lorberia.thrive.domain.model.user

import android.os.Parcelable
import com.lorberia.thrive.domain.model.UserArticleCohort
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Parcelize generates the Parcelable code from the constructor parameters only, so the computed
 * properties below are not written to the parcel.
 */
@Parcelize
data class UserModel(
    var active: MutableMap<JourneyTypeModel, String?> = HashMap(),
    val createdAtMs: Long = 0L,
    var darkModeStatus: String? = "default",
    var name: String = "",
    var email: String? = "",
    override var id: String? = "",
    var startDate: Date = Date(),
    val uid: String = "",
    var updatedAtMs: Long = 0L,
    var userZoneId: String = "",
    var userPreferences: MutableMap<String, String> = HashMap(),
    var userMeditationPrefTime: String? = "0:0",
    var utcOffset: Long = 0L,
    var photoUrl: String? = "",
    val subscriber: String? = "",
    var articleCohortStatus: ArticleCohortStatus = ArticleCohortStatus(),
    var meditationCohortStatus: MeditationCohortStatus = MeditationCohortStatus(),
    var selectedGoals: List<String> = listOf(),
    val customAnchors :List<String> = listOf(),
    val customLocations :List<String> = listOf(),
    override var lastUpdatedMs: Long = 0L,
) : BaseModel(), Parcelable {

    /**
     * Each constant carries its own string in key, separate from the constant's name.
     */
    enum class UserPreferencesKeys(val key: String) {
        Silence("silence"),
        SkillLevel("skillLevel"),
        Duration("duration")
    }

    /**
     * Returns null when no key is a PrimaryHabitJourney or when the matching entry's value is
     * null. If several keys match, find takes the first in HashMap iteration order.
     */
    val activePrimaryHabitJourney: String?
        get() = active.entries.find { it.key is JourneyTypeModel.PrimaryHabitJourney }?.value

    /**
     * Recomputed on every read from the current cohort and points, so changes to
     * articleCohortStatus show up immediately.
     */
    val activeUserJourneyCohortProgress: UserArticleCohort
        get() = UserArticleCohort.getMatchingLevel(
            articleCohortStatus.currentCohort,
            articleCohortStatus.currentPoints
        )
}
